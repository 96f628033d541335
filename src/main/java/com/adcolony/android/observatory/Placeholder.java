package com.adcolony.android.observatory;

/**
 * Empty class with no state or behaviour.
 */
class Placeholder
{
	Placeholder()
	{
		
	}
}

/*
 * Returns Sha1Util.sha1Hex of the input, or null if that call throws any exception.
 */
package com.adcolony.android.observatory;

class StringConverter {

	static String convert( String input ) {
		String str = null;
		try {
			str = Sha1Util.sha1Hex(input);
		} 
		catch( Exception e ){
		}
		return str;
	}
}

/*
 * Callback with one method that receives a Boolean result, possibly null.
 */
package com.adcolony.android.observatory;

public interface BooleanCallback {
  void onResult(Boolean value);
}

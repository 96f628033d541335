/*
 * Returns the SHA-1 digest of a string as lowercase hex, 40 characters for the 20-byte digest.
 */
package com.adcolony.android.observatory;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Sha1Util {
  public static String sha1Hex(String input) throws java.io.UnsupportedEncodingException, NoSuchAlgorithmException {
    final MessageDigest crypt = MessageDigest.getInstance("SHA-1");
    crypt.update(input.getBytes("iso-8859-1"), 0, input.length());
    return toHex(crypt.digest());
  }
  private static String toHex(byte[] bytes) {
    final StringBuilder builder = new StringBuilder();
    for(byte b : bytes) {
      // Masking after >>> drops sign-extended bits: for byte 0xAF the high nibble is 10, written
      // 'a', then the low nibble 15 gives 'f'.
      int halfByte = (b >>> 4) & 0x0F;
      int twoHalves = 0;
      do {
        builder.append( (char) (0 <= halfByte && halfByte <= 9 ? '0' + halfByte : 'a' + (halfByte - 10)) );
        halfByte = b & 0x0F;
      } while(twoHalves++ < 1);
    }
    return builder.toString();
  }
}

/*
 * Two helpers that return the MD5 digest of a string as 32 lowercase hex characters, or null when
 * MD5 or the charset is unavailable. A null argument throws NullPointerException.
 */
package com.belvenix.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

  public static String md5Hex(String src) {
    // Uses the platform default charset, while md5 uses UTF-8, so the two helpers can give
    // different digests for non-ASCII input.
    byte[] byteArray = src.getBytes();
    char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    try {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      md5.update(byteArray);
      byte[] md5Bytes = md5.digest();
      char[] hexValue = new char[32];
      for (int i = 0; i < 16; i++) {
        byte val = md5Bytes[i];
        // The byte is sign-extended to int, but the mask after the shift keeps only the high
        // nibble. For example, byte 0xA3 gives 0xA and then 0x3, written "a3".
        hexValue[i * 2] = hexDigits[val >>> 4 & 0xf];
        hexValue[i * 2 + 1] = hexDigits[val & 0xf];
      }
      return new String(hexValue);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return null;
    }
  }

  public static String md5(String s) {
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(s.getBytes("UTF-8"));
      byte[] messageDigest = digest.digest();

      StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
      for (byte aMessageDigest : messageDigest) {
        // Integer.toHexString drops leading zeros, so bytes below 0x10 get an explicit '0' and
        // 0x0B becomes "0b", keeping two characters per byte.
        if ((aMessageDigest & 0xFF) < 0x10) {
          hexString.append("0");
        }
        hexString.append(Integer.toHexString(0xFF & aMessageDigest));
      }
      return hexString.toString();

    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return null;
  }
}

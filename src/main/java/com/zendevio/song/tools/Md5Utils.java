/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters, or null if MD5 or UTF-8 is unavailable.
 */
package com.zendevio.song.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
  public static String md5(String text) {
    MessageDigest digest;
    byte[] hash = null;
    try {
      digest = MessageDigest.getInstance("MD5");
      hash = digest.digest(text.getBytes("UTF-8"));
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return null;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return null;
    }
    StringBuilder sb = new StringBuilder(hash.length * 2);
    for (byte b : hash) {
      // Pads bytes below 16 so each byte takes two characters, e.g. 0x0a becomes "0a" rather than
      // "a".
      if ((b & 0xff) < 16) {
        sb.append("0");
      }
      sb.append(Integer.toHexString(b & 0xff));
    }
    return sb.toString();
  }
}

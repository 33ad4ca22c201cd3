/*
 * Encrypts and decrypts strings with AES-128 in CBC mode using work keys from WorkKeyManager, and
 * byte arrays with AES in OFB mode using a caller-supplied key. For strings, the text is UTF-8
 * encoded and the key is cut or zero-padded to 16 bytes in processWithKey. encryptCbc then puts a
 * fresh random 16-byte IV in front of the ciphertext, and the result is written as uppercase hex.
 * Decryption reverses this: it parses the hex, splits off the leading IV, decrypts, and decodes
 * the bytes as UTF-8. The cipher exceptions caught here are logged and come back as empty arrays,
 * null or the unchanged input rather than being thrown.
 */
package com.huawei.musicsdk.crypto;

import com.huawei.log.LogWrapper;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.util.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AES128Encrypter
{
  public static String decryptString(String encrypted)
  {
    // Public decryption always uses the Common work key; values written with the User key must go
    // through decryptWithUserKey instead.
    return decryptString(encrypted, KeyType.Common);
  }
  
  private static String decryptString(String encrypted, KeyType keyType)
  {
    // Null or empty input skips decryption and is returned unchanged.
    if (!StringUtils.isEmpty(encrypted)) {
      try
      {
        // decryptWithKey returns an empty array for bad hex, a missing key or any cipher failure,
        // so a failed decryption yields "" here. Only an unsupported charset yields null.
        encrypted = new String(decryptWithKey(encrypted, WorkKeyManager.getKey(keyType)), "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        LogWrapper.logTrace("AES128Encrypter", "Failed to decrypt.");
        encrypted = null;
      }
    }
    return encrypted;
  }
  
  public static String encryptString(String text)
  {
    // Null or whitespace-only text comes back unchanged from encryptWithKey; otherwise the result
    // is hex of IV plus ciphertext.
    return encryptWithKey(text, WorkKeyManager.getCommonKey());
  }
  
  public static byte[] encryptStream(byte[] key, byte[] text, byte[] iv)
  {
    // 1 and 2 are Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE. OFB is a stream mode without
    // padding, so the output has the same length as the input.
    return ofbCipher(1, key, text, iv);
  }
  
  public static byte[] decryptStream(byte[] key, byte[] text, byte[] iv)
  {
    return ofbCipher(2, key, text, iv);
  }
  
  /**
   * Returns an empty array for empty text, for a key that is not exactly 16 bytes, or when the
   * cipher rejects the IV or key. An IV of any length other than 16 raises
   * InvalidAlgorithmParameterException and ends in that empty result.
   */
  private static byte[] ofbCipher(int encrypt, byte[] key, byte[] text, byte[] iv)
  {
    if (ByteUtils.isEmpty(text)) {
      return ByteUtils.emptyBytes();
    }
    if ((ByteUtils.isEmpty(key)) || (ByteUtils.length(key) != 16)) {
      return new byte[0];
    }
    try
    {
      Cipher cipher = Cipher.getInstance("AES/OFB/NoPadding");
      
      cipher.init(encrypt, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
      return cipher.doFinal(text);
    }
    catch (InvalidKeyException e)
    {
      LogWrapper.logError("AES128Encrypter", "encryptStream exception, ", e);
    }
    catch (InvalidAlgorithmParameterException e)
    {
      LogWrapper.logError("AES128Encrypter", "encryptStream exception, ", e);
    }
    catch (NoSuchPaddingException e)
    {
      LogWrapper.logError("AES128Encrypter", "encryptStream exception, ", e);
    }
    catch (NoSuchAlgorithmException e)
    {
      LogWrapper.logError("AES128Encrypter", "encryptStream exception, ", e);
    }
    catch (IllegalBlockSizeException e)
    {
      LogWrapper.logError("AES128Encrypter", "encryptStream exception, ", e);
    }
    catch (BadPaddingException e)
    {
      LogWrapper.logError("AES128Encrypter", "encryptStream exception, ", e);
    }
    return new byte[0];
  }
  
  /**
   * Whitespace-only text passes this check, but encryptWithKey then returns it unencrypted.
   */
  public static String encryptWithUserKey(String text)
  {
    if (!StringUtils.isEmpty(text)) {
      return encryptWithKey(text, WorkKeyManager.getKey(KeyType.User));
    }
    return text;
  }
  
  public static String decryptWithUserKey(String encrypted)
  {
    return decryptString(encrypted, KeyType.User);
  }
  
  /**
   * A length of zero or less, or one past the end, means "use the whole array". For a 20-byte
   * array: 0 gives 20, 5 gives 5, 30 gives 20.
   */
  private static int clampLength(int inputLen, byte[] bytes)
  {
    return (inputLen <= 0) || (inputLen > bytes.length) ? bytes.length : inputLen;
  }
  
  /**
   * Writes two uppercase hex digits per byte, so {0x0A, (byte)0xFF} becomes "0AFF". An inLen of 0
   * converts the whole array.
   */
  private static String toHexString(byte[] btData, int inLen)
  {
    StringBuffer sb = new StringBuffer("");
    if (btData == null)
    {
      LogWrapper.logDebug("AES128Encrypter", "encrypt error,btData is null.");
      return null;
    }
    int len = clampLength(inLen, btData);
    int bt = 0;
    for (int n = 0; n < len; n++)
    {
      bt = btData[n] & 0xFF;
      String stmp = Integer.toHexString(bt);
      if (stmp.length() == 1) {
        stmp = "0" + stmp;
      }
      sb.append(stmp.toUpperCase(Locale.ENGLISH));
    }
    return sb.toString();
  }
  
  /**
   * Accepts either letter case. Returns an empty array for null, an odd length or any non-hex
   * character, and decryptWithKey treats that empty array as a failure.
   */
  private static byte[] hexToBytes(String stData)
  {
    if (stData == null)
    {
      LogWrapper.logDebug("AES128Encrypter", "decode error,stData is null.");
      return new byte[0];
    }
    int nLen = stData.length();
    if (nLen % 2 != 0)
    {
      LogWrapper.logDebug("AES128Encrypter", "decode error,stData.length % 2 != 0.");
      return new byte[0];
    }
    // Upper-casing first lets both the validation and the conversion handle only 'A'–'F'.
    String stUper = stData.toUpperCase(Locale.getDefault());
    for (int i = 0; i < nLen; i++)
    {
      char ch = stUper.charAt(i);
      if ((('0' > ch) || (ch > '9')) && (('A' > ch) || (ch > 'F')))
      {
        LogWrapper.logDebug("AES128Encrypter", "decode error,stData is not HEX number.");
        return new byte[0];
      }
    }
    int nHexNum = nLen / 2;
    byte[] btArray = new byte[nHexNum];
    
    byte[] btTemp = new byte[2];
    int offset = 0;
    for (int n = 0; n < nHexNum; n++)
    {
      btTemp[0] = ((byte)stUper.charAt(offset++));
      btTemp[1] = ((byte)stUper.charAt(offset++));
      for (int n2 = 0; n2 < 2; n2++) {
        if ((65 <= btTemp[n2]) && (btTemp[n2] <= 70)) {
          // 'A' is 65, so subtracting 55 maps 'A'..'F' to 10..15, while digits subtract 48 ('0').
          // For example, "3C" becomes 3 << 4 | 12 = 60.
          btTemp[n2] = ((byte)(btTemp[n2] - 55));
        } else {
          btTemp[n2] = ((byte)(btTemp[n2] - 48));
        }
      }
      btArray[n] = ((byte)(btTemp[0] << 4 | btTemp[1]));
    }
    return btArray;
  }
  
  /**
   * A null key gives null, and null or blank text is returned as it is. Otherwise, for example, 5
   * bytes of UTF-8 pad to one 16-byte block, and with the 16-byte IV that makes 32 bytes, written
   * as 64 hex characters.
   */
  private static String encryptWithKey(String stData, byte[] keyBytes)
  {
    if ((stData == null) || (keyBytes == null) || (StringUtils.isEmpty(stData.trim())))
    {
      LogWrapper.logDebug("AES128Encrypter", "Encrypt data or key is null or content is ' '..");
      return keyBytes == null ? null : stData;
    }
    String sndString;
    try
    {
      byte[] content = stData.getBytes("UTF-8");
      byte[] sndBytes = processWithKey(content, keyBytes, 0, 0);
      sndString = toHexString(sndBytes, 0);
    }
    catch (UnsupportedEncodingException e)
    {
      LogWrapper.logTrace("AES128Encrypter", "Failed to encode content [{0}].");
      sndString = null;
    }
    return sndString;
  }
  
  private static byte[] decryptWithKey(String stData, byte[] keyBytes)
  {
    byte[] sndBuffer;
    if ((StringUtils.isEmpty(stData)) || (keyBytes == null))
    {
      LogWrapper.logDebug("AES128Encrypter", "Decrypt content or key is empty.");
      return new byte[0];
    }
    byte[] content = hexToBytes(stData);
    if (ByteUtils.isEmpty(content)) {
      return content;
    }
    sndBuffer = processWithKey(content, keyBytes, 0, 1);
    
    return sndBuffer;
  }
  
  /**
   * Builds a 16-byte AES-128 key from at most the first 16 key bytes, with zero bytes filling any
   * remainder. A keyLen of 0 means the whole key array. enORde 0 selects encryption and any other
   * value selects decryption.
   */
  private static byte[] processWithKey(byte[] inputData, byte[] keyBytes, int keyLen, int enORde)
  {
    int len = clampLength(keyLen, keyBytes);
    len = len > 16 ? 16 : len;
    byte[] keyTY = new byte[16];
    for (int n = 0; n < 16; n++) {
      keyTY[n] = 0;
    }
    for (int n = 0; n < len; n++) {
      keyTY[n] = keyBytes[n];
    }
    return enORde == 0 ? encryptCbc(inputData, keyTY) : decryptCbc(inputData, keyTY);
  }
  
  private static byte[] encryptCbc(byte[] inputData, byte[] key)
  {
    if ((inputData == null) || (inputData.length == 0) || (key == null) || (key.length == 0))
    {
      LogWrapper.logDebug("AES128Encrypter", "Illegal Argument");
      return new byte[0];
    }
    try
    {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      SecretKeySpec mKeySpec = new SecretKeySpec(key, 0, 16, "AES");
      // A new random IV on every call makes equal plaintexts encrypt differently. The IV is stored
      // in the output so that decryptCbc can recover it.
      byte[] ivCode = RootKeyCipher.generateRandomBytes(16);
      cipher.init(1, mKeySpec, new IvParameterSpec(ivCode));
      byte[] encResult = cipher.doFinal(inputData);
      
      // Output layout is [16-byte IV][ciphertext]; decryptCbc splits on exactly this boundary.
      byte[] outputData = new byte[ivCode.length + encResult.length];
      System.arraycopy(ivCode, 0, outputData, 0, ivCode.length);
      System.arraycopy(encResult, 0, outputData, ivCode.length, encResult.length);
      return outputData;
    }
    catch (InvalidKeyException e)
    {
      LogWrapper.logError("AES128Encrypter", "encrypt exception, ", e);
    }
    catch (InvalidAlgorithmParameterException ex)
    {
      LogWrapper.logError("AES128Encrypter", "encrypt exception, ", ex);
    }
    catch (NoSuchPaddingException es)
    {
      LogWrapper.logError("AES128Encrypter", "encrypt exception, ", es);
    }
    catch (NoSuchAlgorithmException es)
    {
      LogWrapper.logError("AES128Encrypter", "encrypt exception, ", es);
    }
    catch (IllegalBlockSizeException es)
    {
      LogWrapper.logError("AES128Encrypter", "encrypt exception, ", es);
    }
    catch (BadPaddingException es)
    {
      LogWrapper.logError("AES128Encrypter", "encrypt exception, ", es);
    }
    return new byte[0];
  }
  
  private static byte[] decryptCbc(byte[] inputData, byte[] keyBytes)
  {
    if ((inputData == null) || (inputData.length == 0) || (keyBytes == null) || (keyBytes.length == 0))
    {
      LogWrapper.logDebug("AES128Encrypter", "Illegal Argument");
      return new byte[0];
    }
    // Input of 16 bytes or fewer holds at most the IV and no ciphertext. With PKCS5 padding, valid
    // input is at least 32 bytes.
    if (inputData.length <= 16)
    {
      LogWrapper.logDebug("AES128Encrypter", "Encrypt bytes must contains random IV!");
      return new byte[0];
    }
    byte[] ivCode = new byte[16];
    byte[] encryptBytes = new byte[inputData.length - ivCode.length];
    System.arraycopy(inputData, 0, ivCode, 0, ivCode.length);
    System.arraycopy(inputData, ivCode.length, encryptBytes, 0, encryptBytes.length);
    try
    {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      SecretKeySpec mKeySpec = new SecretKeySpec(keyBytes, 0, 16, "AES");
      cipher.init(2, mKeySpec, new IvParameterSpec(ivCode));
      // A wrong key or altered data usually fails the padding check, which is caught below and
      // returned as an empty array.
      return cipher.doFinal(encryptBytes);
    }
    catch (InvalidKeyException e)
    {
      LogWrapper.logError("AES128Encrypter", "decrypt exception, ", e);
    }
    catch (InvalidAlgorithmParameterException ex)
    {
      LogWrapper.logError("AES128Encrypter", "decrypt exception, ", ex);
    }
    catch (NoSuchPaddingException es)
    {
      LogWrapper.logError("AES128Encrypter", "decrypt exception, ", es);
    }
    catch (NoSuchAlgorithmException es)
    {
      LogWrapper.logError("AES128Encrypter", "decrypt exception, ", es);
    }
    catch (IllegalBlockSizeException es)
    {
      LogWrapper.logError("AES128Encrypter", "decrypt exception, ", es);
    }
    catch (BadPaddingException es)
    {
      LogWrapper.logError("AES128Encrypter", "decrypt exception, ", es);
    }
    return new byte[0];
  }
}

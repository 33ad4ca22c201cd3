/*
 * Text helpers for HTTP use. getDefaultText builds a user-agent string from the device model and
 * OS release. resolve and resolveWithFallback encrypt text with AES/ECB/PKCS5Padding and
 * hex-encode it: one uses a shared secret read from SettingsManager, the other a key cut from the
 * SHA-256 hex of a caller string. resolveKey turns a URL into a lowercase MD5 hex cache key. The
 * two encrypting methods and resolveKey catch every exception, log it and return "".
 */
package com.huawei.musicsdk.storage;

import android.os.Build;

import com.huawei.ambp.ability.utils.crypto.Sha256Util;
import com.huawei.log.LogWrapper;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.crypto.HexCodec;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.service.TextResolver;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HttpSupport extends TextResolver
{
  @Override
  public String getDefaultText()
  {
    String hwUserAgent = Build.MODEL;
    if (StringUtils.isEmpty(hwUserAgent)) {
      hwUserAgent = "Android";
    }
    String version = Build.VERSION.RELEASE;
    // Without an OS version the model is left out as well
    if (StringUtils.isEmpty(version)) {
      hwUserAgent = "";
    }
    StringBuffer userAgent = new StringBuffer(hwUserAgent);
    // For example, model "X" and release "12" give "X#12#10", and a missing release gives "##10".
    userAgent.append("#").append(version).append("#").append("10");
    LogWrapper.logInfo("Android HttpSupport", "getUserAgent, hwUserAgent=" + userAgent);
    return userAgent.toString();
  }
  
  @Override
  public String resolve(String input)
  {
    String encrptPassword = "";
    // Null input skips encryption and returns "".
    if (input != null) {
      try
      {
        String keySrc = SettingsManager.getInstance().getString("key_publicsharedsecret", true, false);
        // Key bytes come from the secret in the platform charset, with length taken from the
        // character count. AES needs 16, 24 or 32 bytes, so any other size throws and is caught as
        // "".
        SecretKeySpec keySpec = new SecretKeySpec(keySrc.getBytes(), 0, keySrc.length(), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(1, keySpec);
        byte[] byteRet = input.getBytes();
        // Sized to the next multiple of 16 strictly above the input length, as PKCS5 padding
        // requires: 20 bytes gives 32, and 16 gives 32. The whole buffer is hex-encoded.
        byte[] encryptedBytes = new byte[byteRet.length / 16 * 16 + 16];
        
        cipher.doFinal(byteRet, 0, byteRet.length, encryptedBytes, 0);
        encrptPassword = HexCodec.encode(encryptedBytes);
      }
      catch (Exception e)
      {
        LogWrapper.logError("Android HttpSupport", "encryptPsw exception,", e);
        encrptPassword = "";
      }
    }
    return encrptPassword;
  }
  
  @Override
  public String resolveWithFallback(String input, String keySrc)
  {
    String encrptHead = "";
    try
    {
      String encoded = Sha256Util.sha256(keySrc);
      int sha256len = 64;
      // SHA-256 in hex is 64 characters; any other result is rejected before key extraction.
      if (StringUtils.isEmpty(encoded) || encoded.length() != sha256len)
      {
        LogWrapper.logInfo("Android HttpSupport", "getHeadOfAuthorization, SHA256 error");
        return "";
      }
      // Takes characters 24 to 39 of the digest hex, a 16-character string whose ASCII bytes form
      // a 16-byte AES-128 key.
      String keyEncoded = encoded.substring(24, sha256len - 24);
      SecretKeySpec keySpec = new SecretKeySpec(keyEncoded.getBytes(), 0, keyEncoded.length(), "AES");
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(1, keySpec);
      // A null input throws here and is caught, giving "".
      byte[] byteRet = input.getBytes();
      byte[] encryptedBytes = new byte[byteRet.length / 16 * 16 + 16];
      
      cipher.doFinal(byteRet, 0, byteRet.length, encryptedBytes, 0);
      encrptHead = HexCodec.encode(encryptedBytes);
    }
    catch (Exception e)
    {
      LogWrapper.logError("Android HttpSupport", "getHeadOfAuthorization exception,", e);
      encrptHead = "";
    }
    return encrptHead;
  }
  
  @Override
  public String resolveKey(String url)
  {
    String cacheKey = "";
    if (url != null) {
      try
      {
        // Hashes the URL's platform-charset bytes into a 16-byte MD5 digest.
        MessageDigest md5Client = MessageDigest.getInstance("MD5");
        byte[] byteKey = url.getBytes();
        
        System.out.println(url.length() + ", " + byteKey.length);
        md5Client.update(byteKey, 0, byteKey.length);
        byte[] md5KeyByte = new byte[16];
        md5Client.digest(md5KeyByte, 0, md5KeyByte.length);
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < md5KeyByte.length; i++)
        {
          int aByte = md5KeyByte[i];
          // Each signed byte is mapped to 0..255 and zero-padded, so every byte yields two
          // lowercase hex digits and the key is 32 characters. For example, -1 becomes "ff" and 5
          // becomes "05".
          if (aByte < 0) {
            aByte += 256;
          }
          if (aByte < 16) {
            sb.append("0");
          }
          sb.append(Integer.toHexString(aByte));
        }
        cacheKey = sb.toString();
      }
      catch (Exception e)
      {
        LogWrapper.logError("Android HttpSupport", "getCacheKey, exception occurs", e);
      }
    }
    return cacheKey;
  }
}

/*
 * Stores strings in the SharedPreferences file chosen by storeType (0 shared, 1 per-user, 2 HTTP
 * cache, any other shared) and bytes as files under basePath. cancel sets basePath, which every
 * file path is built on, so it has to run before postBytes or fetchBytes. put encrypts through
 * AES128Encrypter, using the User key for type 1 and the Common key otherwise, and adds the
 * "V1.0_" prefix. request strips that prefix and decrypts with the matching key; values without
 * the prefix go through AesUtil with keyBytes instead. fetch and post move raw values.
 */
package com.huawei.musicsdk.storage;

import android.content.SharedPreferences;

import com.huawei.ambp.ability.utils.crypto.AesUtil;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.log.LogWrapper;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.service.NetworkClient;
import com.huawei.musicsdk.crypto.AES128Encrypter;

public class StorageAbility extends NetworkClient
{
  private String basePath;
  // Placeholder for the key of values stored without the "V1.0_" prefix
  public static final byte[] keyBytes = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  
  private SharedPreferences getPreferences(int storeType, String userID)
  {
    SharedPreferences channelPreferences;
    switch (storeType)
    {
    case 0: 
      channelPreferences = PreferenceProvider.getInstance().getNewPreferences();
      break;
    case 1: 
      channelPreferences = PreferenceProvider.getInstance().getUserPreferences(userID);
      break;
    case 2: 
      channelPreferences = PreferenceProvider.getInstance().getHttpCachePreferences(userID);
      break;
    default: 
      channelPreferences = PreferenceProvider.getInstance().getNewPreferences();
    }
    return channelPreferences;
  }
  
  @Override
  public String fetch(int storeType, String userID, String key)
  {
    SharedPreferences channelPreferences = getPreferences(storeType, userID);
    String value = channelPreferences.getString(key, null);
    return value;
  }
  
  @Override
  public void post(int storeType, String userID, String key, String value)
  {
    SharedPreferences channelPreferences = getPreferences(storeType, userID);
    SharedPreferences.Editor edit = channelPreferences.edit();
    // A null value deletes the entry. put relies on this when encryption returns null, for example
    // for a null input.
    if (value == null) {
      edit.remove(key);
    } else {
      edit.putString(key, value);
    }
    // commit writes synchronously, so the value is on disk when post returns.
    edit.commit();
  }
  
  private String getStorePath(int storeType, String userID)
  {
    String path;
    switch (storeType)
    {
    // Type 2 files go under ".http/" and all others under ".other/". The directory is created on
    // every call.
    case 2: 
      path = basePath + ".http/";
      break;
    case 0: 
    case 1: 
    default: 
      path = basePath + ".other/";
    }
    FileUtils2.createDirectory(path);
    return path;
  }
  
  @Override
  public void postBytes(int storeType, String userID, String fileName, byte[] data)
  {
    // Null data deletes the file instead of writing it.
    String storePath = getStorePath(storeType, userID) + fileName;
    if (data == null) {
      FileUtils2.deleteFile(storePath);
    } else {
      FileUtils2.writeBytes(data, storePath);
    }
  }
  
  @Override
  public void cancel(String basePath)
  {
    this.basePath = basePath;
    FileUtils2.createDirectory(this.basePath);
    // The slash is added after creating the directory so that later paths can append a
    // subdirectory name directly.
    this.basePath += "/";
  }
  
  @Override
  public String request(int storeType, String userID, String key)
  {
    String recvStr = fetch(storeType, userID, key);
    
    LogWrapper.logInfo("StorageAbility", "getWithDecrypt,, storeType: " + storeType + ", storeTag: " + userID + ", key: " + key + ", value: " + recvStr);
    if (!StringUtils.isEmpty(recvStr)) {
      try
      {
        if (recvStr.startsWith("V1.0_"))
        {
          recvStr = recvStr.substring("V1.0_".length());
          // The key choice must mirror put: type 1 values were written with the User key, and all
          // others with the Common key.
          if (1 == storeType) {
            recvStr = AES128Encrypter.decryptWithUserKey(recvStr);
          } else {
            recvStr = AES128Encrypter.decryptString(recvStr);
          }
        }
        else
        {
          // Values stored without the "V1.0_" prefix are decrypted by AesUtil, using a padded key
          // built from keyBytes.
          recvStr = AesUtil.decrypt(recvStr, AesUtil.padKey(new String(keyBytes, "UTF-8")));
        }
      }
      catch (Exception e)
      {
        LogWrapper.logError("StorageAbility", "getWithDecrypt", e);
        // Any thrown exception yields null. AES128Encrypter failures usually return "" and do not
        // reach this handler.
        recvStr = null;
      }
    }
    LogWrapper.logInfo("StorageAbility", "getWithDecrypt, key: " + key);
    return recvStr;
  }
  
  @Override
  public void put(int storeType, String userID, String key, String sndStr)
  {
    LogWrapper.logInfo("StorageAbility", "saveWithEncrypt, storeType: " + storeType + ", storeTag: " + userID + ", key: " + key);
    String sendStr = null;
    try
    {
      if (1 == storeType) {
        sendStr = AES128Encrypter.encryptWithUserKey(sndStr);
      } else {
        sendStr = AES128Encrypter.encryptString(sndStr);
      }
      // Empty results are stored without the prefix, so request returns them as they are because
      // its empty check skips decryption.
      if (!StringUtils.isEmpty(sendStr)) {
        sendStr = "V1.0_" + sendStr;
      }
    }
    catch (Exception e)
    {
      LogWrapper.logError("StorageAbility", "saveWithEncrypt", e);
    }
    post(storeType, userID, key, sendStr);
    LogWrapper.logInfo("StorageAbility", "saveWithEncrypt, end");
  }
  
  @Override
  public byte[] fetchBytes(int storeType, String userID, String fileName)
  {
    // Builds the path from the same directory logic as postBytes, with a separator added before
    // the file name.
    String storePath = getStorePath(storeType, userID) + "/" + fileName;
    return FileUtils2.readBytes(storePath);
  }
}

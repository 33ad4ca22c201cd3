/*
 * Supplies AES work keys per KeyType and caches them in memory by type code. Each key is persisted
 * in the private "KeyPref" SharedPreferences file as Base64 of the key encrypted by RootKeyCipher.
 * getKey serves a key from the cache, or else reads the stored entry; when no entry exists, a new
 * key is generated and stored. If reading yields nothing, loadWorkKey blanks the entry once and
 * retries so that a fresh key is generated. clearUserKey drops both the stored and the cached User
 * key, so the next getKey(User) creates a new one.
 */
package com.huawei.musicsdk.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.SparseArray;

import com.huawei.log.LogWrapper;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.util.ByteUtils;

import java.io.UnsupportedEncodingException;

public final class WorkKeyManager
{
  private static final SparseArray<byte[]> keyCache = new SparseArray<>(2);
  /**
   * Limits loadWorkKey to one retry; getKey resets it before each load.
   */
  private static int tryCount = 0;
  
  static byte[] getCommonKey()
  {
    return getKey(KeyType.Common);
  }
  
  static byte[] getKey(KeyType type)
  {
    byte[] key = keyCache.get(type.getCode());
    // Empty results are never cached, so a later call tries loading again.
    if (ByteUtils.isEmpty(key))
    {
      tryCount = 0;
      key = loadWorkKey(type);
      if (!ByteUtils.isEmpty(key)) {
        keyCache.put(type.getCode(), key);
      }
    }
    return key;
  }
  
  static void preload()
  {
    getCommonKey();
  }
  
  private static byte[] loadWorkKey(KeyType keyType)
  {
    byte[] oldWorkKey = readWorkKey(keyType);
    if (ByteUtils.isEmpty(oldWorkKey))
    {
      LogWrapper.logDebug("EncrptKey", "WorkKey is Empty!mTryCount: " + tryCount);
      // Writing "" makes the retried readWorkKey take its generate branch. apply updates the
      // in-memory preferences at once, so the retry sees the blank entry.
      if (tryCount < 1)
      {
        Context appContext = (Context)SdkConfig.getInstance().getContext();
        SharedPreferences settings = appContext.getSharedPreferences("KeyPref", 0);
        
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(keyType.getPrefKey(), "");
        prefsEditor.apply();
        tryCount += 1;
        oldWorkKey = loadWorkKey(keyType);
      }
    }
    return oldWorkKey;
  }
  
  static void clearUserKey()
  {
    String prefKey = KeyType.User.getPrefKey();
    Context appContext = (Context)SdkConfig.getInstance().getContext();
    SharedPreferences settings = appContext.getSharedPreferences("KeyPref", 0);
    // The preferences file is edited only when a User entry exists; the cache is cleared either
    // way.
    if (!StringUtils.isEmpty(settings.getString(prefKey, "")))
    {
      SharedPreferences.Editor editor = settings.edit();
      // If the synchronous commit reports failure, the removal is queued again with apply.
      if (!editor.remove(prefKey).commit()) {
        editor.remove(prefKey).apply();
      }
      LogWrapper.logWarn("EncrptKey", "user key clear success.");
    }
    // The cached array is handed to ByteUtils.clear before removal, while the cache still holds
    // it.
    ByteUtils.clear(keyCache.get(KeyType.User.getCode()));
    keyCache.remove(KeyType.User.getCode());
  }
  
  private static byte[] readWorkKey(KeyType keyType)
  {
    Context appContext = (Context)SdkConfig.getInstance().getContext();
    SharedPreferences settings = appContext.getSharedPreferences("KeyPref", 0);
    
    String strWorkKey = settings.getString(keyType.getPrefKey(), "");
    byte[] workKeyBytes;
    if (StringUtils.isEmpty(strWorkKey))
    {
      // The plain new key is returned to the caller, and only its root-key-encrypted form is
      // written to preferences.
      byte[] newWorkKey = RootKeyCipher.generateWorkKey();
      byte[] newEnWorkKeyBytes = RootKeyCipher.encryptWithRootKey(newWorkKey);
      SharedPreferences.Editor prefsEditor = settings.edit();
      prefsEditor.putString(keyType.getPrefKey(), Base64.encodeToString(newEnWorkKeyBytes, 0));
      prefsEditor.apply();
      LogWrapper.logWarn("EncrptKey", "generate work key success, keytype is " + keyType.getPrefKey());
      
      return newWorkKey;
    }
    try
    {
      byte[] strWorkKeyBytes = Base64.decode(strWorkKey.getBytes("UTF-8"), 0);
      workKeyBytes = RootKeyCipher.decryptWithRootKey(strWorkKeyBytes);
      
      return workKeyBytes;
    }
    catch (UnsupportedEncodingException e)
    {
      LogWrapper.logTrace("EncrptKey", "Failed to encode content [{0}].");
    }
    return new byte[0];
  }
}

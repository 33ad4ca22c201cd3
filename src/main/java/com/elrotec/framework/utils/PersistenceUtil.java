package com.elrotec.framework.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.versionsafe.AvailableAfterVersion;

/**
 * persistence utility.
 *
 * @since 0.9.0
 */
@AvailableAfterVersion("0.9.0")
public class PersistenceUtil {

  private static final String TAG = "PersistenceUtil";
  /**
   * Set by init(). Until then getStore() returns null.
   */
  private static Application application;

  public static void init(Application application) {
    PersistenceUtil.application = application;
  }

  /**
   * get store by given store name.
   *
   * @param storeName shared preferences store name
   * @return store instance
   */
  public static IStore getStore(String storeName) {
    if (application == null) {
      Logger.v(TAG, "Tools is not init yet.");
      return null;
    }
    // A new lightweight store is made on every call. It keeps only the name and looks up the
    // preferences on each operation.
    return new SharedPreferenceStore(application, storeName);
  }

  public interface IStore {

    /**
     * save key-value pair to store.
     *
     * @param key   store key
     * @param value store value
     */
    void save(String key, String value);

    /**
     * get store value by key.
     *
     * @param key store key
     * @return if key not found, return ""
     */
    String get(String key);
  }

  static class SharedPreferenceStore implements IStore {

    private String storeName;
    private Application application;

    SharedPreferenceStore(Application application, String storeName) {
      this.storeName = storeName;
      this.application = application;
    }

    @Override
    public void save(String key, String value) {
      SharedPreferences preferences = application
          .getSharedPreferences(storeName, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString(key, value);
      // commit() writes synchronously, and its boolean result is ignored.
      editor.commit();
    }

    @Override
    public String get(String key) {
      SharedPreferences preferences = application.getSharedPreferences(storeName, Context
          .MODE_PRIVATE);
      // A missing key reads as "", so a stored empty string and an absent key look the same.
      return preferences.getString(key, "");
    }
  }
}

/*
 * Checks that the settings stores keep their values in storage. One test writes through
 * SettingsManager and KeyValueStore, builds a second SettingsManager through its private
 * constructor, and reads every value back from it. The other puts an encrypted value in the
 * per-user secure store and reads it back decrypted. Each test initializes the SDK with the
 * Robolectric application before it touches a store.
 */
package com.huawei.musicsdk.ability.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Handler;

import com.huawei.musicsdk.ability.secure.SecureStore;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.init.SdkInitializer;

/**
 * Values of the settings store are kept in storage: a new instance (as after a restart) reads
 * them back, whichever of the store's names wrote them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsManagerTest {

    @Test
    public void valuesSurviveANewInstance() throws Exception {
        SdkInitializer.getInstance().init(new Handler(), RuntimeEnvironment.getApplication(), 4);
        SettingsManager.getInstance().putString("key_sid", "s-1");
        KeyValueStore.getInstance().put("key_favorite_song_num", "7");
        SettingsManager.getInstance().putString("key_phonenum", "0812", true, true);
        // A key written and then removed must read as null from the new instance, so the removal
        // reaches storage as well.
        SettingsManager.getInstance().putString("key_gone", "x");
        SettingsManager.getInstance().remove("key_gone");

        // Reflection gets an instance besides the singleton, standing in for the one a restarted
        // process would build.
        Constructor<SettingsManager> constructor = SettingsManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        SettingsManager restarted = constructor.newInstance();
        assertEquals("s-1", restarted.getString("key_sid"));
        assertEquals("7", restarted.getString("key_favorite_song_num"));
        assertEquals("0812", restarted.getValue("key_phonenum", true, true, true));
        assertNull(restarted.getString("key_gone"));
    }

    @Test
    public void userStoreValueReadsBackDecrypted() {
        SdkInitializer.getInstance().init(new Handler(), RuntimeEnvironment.getApplication(), 4);
        // store type 1 is the per-user store
        SecureStore.getInstance().putEncryptedString(1, "u-1", "key_token", "t-1");
        assertEquals("t-1", SecureStore.getInstance().getDecryptedString(1, "u-1", "key_token"));
    }
}

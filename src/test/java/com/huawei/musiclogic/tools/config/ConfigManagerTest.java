/*
 * Loads the raw config resource into the ConfigManager singleton key by key, the same way the
 * application does at start, and then reads the values back through the typed getters: a string,
 * two booleans, an int and an int code turned into a Carrier, plus the defaults returned for
 * values that do not parse and for absent keys.
 */
package com.huawei.musiclogic.tools.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.musiclogic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigManagerTest {

    /**
     * The raw config goes into ConfigManager the way MusicApplication loads it, and the typed
     * getters read it back.
     */
    @Test
    public void readsRawConfig() throws Exception {
        Properties prop = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.config)) {
            prop.load(in);
        }
        ConfigManager config = ConfigManager.getInstance();
        // stringPropertyNames gives every key of the loaded file, and each value is stored as its
        // raw string; the typed getters parse it only when read.
        for (String key : prop.stringPropertyNames()) {
            config.putString(key, prop.getProperty(key));
        }

        assertEquals("http://127.0.0.1:18089", config.getString("ose_http_url"));
        assertEquals(config.getString("ose_http_url"), config.getString("ose_https_url"));
        assertTrue(config.getBoolean("lockscreen_player_enabled", false));
        assertTrue(config.getBoolean("http_is_keepalive", false));
        assertEquals(200, config.getInt("maxpagesize", 0));
        // The default -1 would matter only if app_version_type were absent; the code in the file
        // must map to BASE.
        assertEquals(Carrier.BASE, Carrier.fromCode(config.getInt("app_version_type", -1)));

        // "1" is no boolean, a word no number, a missing key takes the default
        assertFalse(config.getBoolean("issupportrbt", true));
        assertEquals(7, config.getInt("currencyunit", 7));
        assertEquals(9, config.getInt("no_such_key", 9));
        // After null is stored under the key, get returns null for it.
        config.putString("no_such_key", null);
        assertNull(config.get("no_such_key"));
    }
}

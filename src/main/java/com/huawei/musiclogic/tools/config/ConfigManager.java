/*
 * Process-wide key/value store reached through getInstance, together with a carrier setting.
 * Values go in only as strings through putString. They come out raw, as strings, or parsed to a
 * boolean or an int with a caller-supplied default. Every map read and write is done while holding
 * the private lock object.
 */
package com.huawei.musiclogic.tools.config;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class ConfigManager {

    /**
     * Eagerly created when the class loads, so getInstance needs no locking.
     */
    private static final ConfigManager instance = new ConfigManager();
    private final Object lock = new Object();

    private Map<String, Object> values = new HashMap<String, Object>();
    private Carrier carrier=Carrier.BASE;

    private ConfigManager() {
    }
    
    /**
     * getInstance
     * 
     * @return ConfigManager
     */
    public static ConfigManager getInstance() {
        return instance;
    }


    /**
     * @param carrier the carrier to set
     */
    public void setCarrier(Carrier carrier) {
        this.carrier = carrier;
    }

    /**
     * @return the carrier
     */
    public Carrier getCarrier() {
    	// A carrier set to null is reported as BASE, so callers never receive null.
    	return this.carrier==null? Carrier.BASE:this.carrier;
    }

    /**
     * putString
     * 
     * @param key
     *            key
     * @param value
     *            value
     */
    public void putString(String key, String value) {
        // A null or empty key, or a null value, is logged and ignored, and any earlier value for
        // that key stays in place.
        if (StringUtils.isEmpty(key) || value == null) {
            Logger2.warn("ConfigMgr", "save, invalid key or value: " + key + "|" + value);
            return;
        }
        synchronized (lock) {
            this.values.put(key, value);
        }
    }

    /**
     * get
     * 
     * @param key
     *            key
     * @return Object
     */
    public Object get(String key) {
        // An empty key returns null without locking, exactly as an absent key would.
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        synchronized (lock) {
            return this.values.get(key);
        }
    }

    /**
     * getString
     * 
     * @param key
     *            key
     * @return String
     */
    public String getString(String key) {
        // putString is the only writer of the private map, so every stored value is a String and
        // this cast holds.
        return (String) this.get(key);
    }

    /**
     * getBoolean
     * 
     * @param key
     *            key
     * @return boolean
     */
    public boolean getBoolean(String key,boolean defaultVal) {
        Object obj = this.get(key);
        // A missing key, or a key that is null or empty, returns defaultVal.
        if (obj == null) {
            return defaultVal;
        }
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        if (obj instanceof String) {
            try {
                // Boolean parsing yields true only for "true" in any letter case; any other text,
                // for example "yes", gives false rather than defaultVal.
                return new Boolean((String) obj);
            } catch (NumberFormatException e) {
                return defaultVal;
            }
        }
        return defaultVal;
    }

    /**
     * getInt
     * 
     * @param key
     *            key
     * @param defaultVal
     *            defaultVal
     * @return int
     */
    public int getInt(String key, int defaultVal) {
        Object obj = this.get(key);
        if (obj == null) {
            return defaultVal;
        }
        if (obj instanceof Integer) {
            return (Integer) obj;
        }
        if (obj instanceof String) {
            try {
                // Example: "12" returns 12, while "12a" or "" throws NumberFormatException and
                // returns defaultVal.
                return new Integer((String) obj);
            } catch (NumberFormatException e) {
                return defaultVal;
            }
        }
        return defaultVal;
    }
}

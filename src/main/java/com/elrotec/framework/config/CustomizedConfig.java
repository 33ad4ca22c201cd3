/*
 * Keeps one process-wide store of configuration values, each kept under its ConfigType. setConfig
 * checks the value's type, then appends it to a list stored under that type, and getConfig returns
 * the list. Only FastLoadPlugin values (PluginInfo) and InterceptClass values (String) are
 * accepted. Null values and values for any other type are logged and dropped.
 */
package com.elrotec.framework.config;

import com.elrotec.framework.foundation.PluginInfo;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Holds customized configurations.
 * 
 */

public class CustomizedConfig {

    private static final String TAG = "CustomizedConfig";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this same object.
     */
    private static final CustomizedConfig instance = new CustomizedConfig();

    /**
     * For each accepted type the value is a growing List, not a single entry. setConfig stores
     * nothing but lists here.
     */
    private final Map<ConfigType, Object> configHolder = new HashMap<ConfigType, Object>();

    private CustomizedConfig() {
    }

    public static CustomizedConfig getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public Object getConfig(ConfigType configType) {
        return configHolder.get(configType);
    }

    @SuppressWarnings("unchecked")
    public void setConfig(ConfigType configType, Object value) {
        // Invalid input leaves the store unchanged, and the reason only goes to the debug log.
        if (!checkValueType(configType, value)) {
            return;
        }

        if (configType == ConfigType.FastLoadPlugin) {
            setFastLoadConfig((PluginInfo) value);
        } else if (configType == ConfigType.InterceptClass) {
            setInterceptClassConfig((String) value);
        }
    }

    /**
     * Appends rather than replaces, so passing the same PluginInfo twice leaves two entries. The
     * list is created and stored the first time it is needed.
     */
    private void setFastLoadConfig(PluginInfo value) {
        List<PluginInfo> valueList = (List<PluginInfo>) configHolder.get(ConfigType.FastLoadPlugin);
        if (valueList == null) {
            valueList = new ArrayList<PluginInfo>();
            configHolder.put(ConfigType.FastLoadPlugin, valueList);
        }

        valueList.add(value);
    }

    private void setInterceptClassConfig(String value) {
        List<String> valueList = (List<String>) configHolder.get(ConfigType.InterceptClass);
        if (valueList == null) {
            valueList = new ArrayList<String>();
            configHolder.put(ConfigType.InterceptClass, valueList);
        }

        valueList.add(value);
    }

    /**
     * Returns true only for a non-null value of the matching class. For example, a String given
     * for FastLoadPlugin yields false and logs java.lang.String as the rejected type.
     */
    private boolean checkValueType(ConfigType configType, Object value) {
        boolean isValueVaild = false;

        if (value == null) {
            Logger.d(TAG, "Config value is null, config type: " + configType);
        } else {
            if (configType == ConfigType.FastLoadPlugin) {
                if (value instanceof PluginInfo) {
                    isValueVaild = true;
                }
            } else if (configType == ConfigType.InterceptClass) {
                if (value instanceof String) {
                    isValueVaild = true;
                }
            }

            if (!isValueVaild) {
                Logger.d(TAG,
                        "Config value's type is not valid: " + value.getClass().getName() + ", config type: " + configType);
            }
        }

        return isValueVaild;
    }

}

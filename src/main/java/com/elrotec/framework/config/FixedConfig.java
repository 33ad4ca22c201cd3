package com.elrotec.framework.config;

public class FixedConfig {

    // Fixed version number
    public static final String VERSION = "0.9.6";
}

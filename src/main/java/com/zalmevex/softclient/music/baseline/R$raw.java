/*
 * Integer identifiers for two raw resources, kept as compile-time constants.
 */
package com.zalmevex.softclient.music.baseline;

public final class R$raw {
    public static final int odin_plugin_ability_1x2x0 = 0x7f060000;
    public static final int odin_plugin_ability_extend_1x0x0 = 0x7f060001;
}

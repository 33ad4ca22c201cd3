/*
 * Maps the string codes carried with a play request to the supported kinds of file encryption.
 */
package com.huawei.musiclogic.localserver.bean;

public enum CryptType {
    rc4("0"),
    drm("1"),
    aes("2");

    private String value;
    CryptType(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Null or an unknown code returns null, which FileReaderFactory treats as a plain unencrypted
     * file.
     */
    public static CryptType parse(String cryptType) {
        if (rc4.value.equals(cryptType)) {
            return rc4;
        }
        if (drm.value.equals(cryptType)) {
            return drm;
        }
        if (aes.value.equals(cryptType)) {
            return aes;
        }
        return null;
    }
}

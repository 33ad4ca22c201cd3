package com.huawei.musicsdk.request;

/**
 * Result code of a failed request: the server's result code, or the HTTP code when the server
 * gave no answer.
 */
public class RetCode {

    public final String code;

    public RetCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "RetCode [code=" + code + "]";
    }
}

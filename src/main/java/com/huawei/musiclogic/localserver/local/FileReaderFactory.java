/*
 * Singleton that picks the reader for a CryptType: null gives the plain LocalFileReader, and each
 * of the three known types gets its own subclass.
 */
package com.huawei.musiclogic.localserver.local;

import com.huawei.musiclogic.localserver.bean.CryptType;
import com.huawei.musiclogic.localserver.bean.PlayInfo;

public final class FileReaderFactory {

    private static final FileReaderFactory INSTANCE = new FileReaderFactory();

    private FileReaderFactory() {

    }

    public static FileReaderFactory getInstance() {
        return INSTANCE;
    }

    public LocalFileReader getFileReader(CryptType cryptType, PlayInfo playInfo) {
        if(cryptType == null) {
            return new LocalFileReader(playInfo);
        } else if(cryptType == CryptType.rc4) {
            return new RC4FileReader(playInfo);
        } else if(cryptType == CryptType.drm) {
            return new DRMFileReader(playInfo);
        } else if(cryptType == CryptType.aes) {
            return new AESFileReader(playInfo);
        } else {
            // Only a CryptType constant without a branch above reaches this point, and the caller
            // then gets null.
            return null;
        }
    }
}

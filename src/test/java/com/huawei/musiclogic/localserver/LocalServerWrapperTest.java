/*
 * Starts the SDK and the framework under Robolectric, holds the play server's configured port so
 * the server must move one port up, then writes an AES cache file and an RC4 file and reads both
 * back over loopback HTTP. The port travels through the ServerConfig singleton: it is set before
 * startServer and read back afterwards, and the play URL comes from the same object. The AES file
 * is fetched whole and from a range start, the RC4 file without a size, and a request with no path
 * must get 400.
 */
package com.huawei.musiclogic.localserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;

import com.elrotec.framework.foundation.Framework;
import com.huawei.ambp.ability.utils.crypto.Rc4Util;
import com.huawei.musiclogic.localserver.bean.CryptType;
import com.huawei.musiclogic.localserver.bean.ServerConfig;
import com.huawei.musiclogic.localserver.local.AESFileReader;
import com.huawei.musiclogic.tools.crypto.FileCipherManager;
import com.huawei.musicsdk.crypto.StreamCipherFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sdk.init.SdkInitializer;

/**
 * The local play server as the framework's init starts it: on the next port when its own is
 * taken, serving a cached AES file decrypted over loopback, whole or from a range start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalServerWrapperTest {

    @Test
    public void playServesTheDecryptedCacheFileOnTheNextFreePort() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.getInstance().init(new Handler(), app, 4);
        // Port 0 lets the system pick a free port. The socket stays open until the port check, so
        // startServer finds the configured port taken.
        ServerSocket taken = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ServerConfig.getInstance().setServerPort(taken.getLocalPort());

        // Null means onInit has not run yet. The flag is set only after startServer returns, so
        // the wait below also covers the server start.
        final AtomicReference<Boolean> inited = new AtomicReference<Boolean>();
        Framework.getInstance().init(app, new Framework.OnInitListener() {
            @Override
            public void onInit(boolean success) {
                new LocalServerWrapper().startServer();
                inited.set(success);
            }
        });
        // Polls for up to 10 s, running the paused main looper on each pass so that work posted to
        // it can run. If onInit never comes, the port check fails.
        long end = System.currentTimeMillis() + 10000;
        while (inited.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Only the port is checked, not the success flag: a taken port of 40000 must give 40001.
        assertEquals(taken.getLocalPort() + 1, ServerConfig.getInstance().getServerPort());
        taken.close();

        // a cache file as the cache download writes it: header, then each 8k block encrypted
        byte[] song = new byte[20000];
        // The values run 0..250 and repeat. Because 8192 mod 251 is 160, no two blocks hold the
        // same bytes.
        for (int i = 0; i < song.length; i++) {
            song[i] = (byte) (i % 251);
        }
        File cached = new File(app.getCacheDir(), "song.cache");
        FileOutputStream out = new FileOutputStream(cached);
        // The header is 20 bytes: two MC_HEADER bytes, the encryption type, the first FILE_TYPE
        // byte and 16 zeros.
        out.write(new byte[]{AESFileReader.MC_HEADER[0], AESFileReader.MC_HEADER[1], AESFileReader.ENCRYPT_TYPE_AES,
                AESFileReader.FILE_TYPE[0], 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        // The blocks start at 0, 8192 and 16384. The last copyOfRange pads with zeros to a full
        // 8192 bytes before encryption, but only the 3616 real bytes (20000 - 16384) are written.
        // A new cipher is made for each block.
        for (int start = 0; start < song.length; start += 8192) {
            byte[] block = Arrays.copyOfRange(song, start, start + 8192);
            out.write(StreamCipherFactory.createCipher(true).encrypt(block), 0, Math.min(8192, song.length - start));
        }
        out.close();

        // The parameters are appended straight onto getPlayServerUrl, and the path is URL-encoded.
        String url = ServerConfig.getInstance().getPlayServerUrl() + "path=" + URLEncoder.encode(cached.getPath(), "utf-8")
                + "&size=" + song.length + "&crypt=" + CryptType.aes.getValue();
        assertArrayEquals(song, get(url, null));
        // The open range from 10000 must return the last 10000 bytes, and get still expects status
        // 200.
        assertArrayEquals(Arrays.copyOfRange(song, 10000, song.length), get(url, "bytes=10000-"));
        // an rc4 file played with no size given: all of it after the header
        File rc4 = new File(app.getCacheDir(), "song.rc4");
        out = new FileOutputStream(rc4);
        // This header is also 20 bytes, so the payload starts at the same offset.
        out.write(new byte[]{0x0d, 0x03, 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        for (int start = 0; start < song.length; start += 8192) {
            int length = Math.min(8192, song.length - start);
            // Each block is RC4-encrypted on its own with key 2 and its exact length, so nothing
            // is padded and the file is 20020 bytes long.
            out.write(Rc4Util.crypt(Arrays.copyOfRange(song, start, start + length),
                    FileCipherManager.getInstance().getKey(2), length));
        }
        out.close();
        String rc4Url = ServerConfig.getInstance().getPlayServerUrl() + "path=" + URLEncoder.encode(rc4.getPath(), "utf-8")
                + "&crypt=" + CryptType.rc4.getValue();
        assertArrayEquals(song, get(rc4Url, null));
        // The connection is opened directly because get would fail on any status other than 200.
        assertEquals(400, ((HttpURLConnection) new URL(ServerConfig.getInstance().getPlayServerUrl() + "size=1")
                .openConnection()).getResponseCode());
    }

    /**
     * Sets Range only when one is given, requires status 200 and reads the body in 4096-byte
     * chunks until end of stream.
     */
    private static byte[] get(String url, String range) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            body.write(buffer, 0, read);
        }
        in.close();
        return body.toByteArray();
    }
}

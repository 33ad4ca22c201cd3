/*
 * Pins edge cases of the foundation utilities under Robolectric. These cover lenient text and
 * number parsing, bounds-checked argument access and file creation and deletion. They also cover
 * digest and hex encoding, network state read from a shadowed ConnectivityManager, and SMS receipt
 * fed with a built intent. Each test stands alone and uses only the rule's temporary folder or the
 * shadowed service.
 */
package com.huawei.ambp.ability.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.sms.SmsBroadcastReceiver;
import com.huawei.ambp.ability.utils.sms.SmsCallback;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.crypto.HexCodec;
import com.huawei.crypto.digest.HashEncoder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The rules of the foundation utilities that requests, downloads and screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilitiesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void textChecksAndNumbersNeverThrow() {
        assertTrue(StringUtils.isEmpty(null));
        // isEmpty counts only null or zero length, while isBlank also treats whitespace as empty.
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.isBlank(" "));
        assertEquals(0, StringUtils.toInt(null));
        assertEquals(0, StringUtils.toInt("12a"));
        // Without the trim flag, surrounding spaces make the text unparsable and the result falls
        // back to 0. The same happens for null, letters or a value too large for a long.
        assertEquals(0, StringUtils.toInt(" 2 "));
        assertEquals(2, StringUtils.toInt(" 2 ", true));
        assertEquals(0L, StringUtils.parseLong("99999999999999999999"));
        // parseCacheSizeMb trims before parsing.
        assertEquals(200L, StringUtils.parseCacheSizeMb(" 200 "));
        // With the flag set, only non-negative integers count. Without it, a sign and one decimal
        // point are allowed, but a second dot is not.
        assertTrue(StringUtils.isNumeric("120", true));
        assertFalse(StringUtils.isNumeric("-1", true));
        assertTrue(StringUtils.isNumeric("-1.5", false));
        assertFalse(StringUtils.isNumeric("1.5.", false));
        // The flag decides whether leading spaces are skipped before looking for the first digit.
        assertTrue(StringUtils.isDigitStart(" 7up", true));
        assertFalse(StringUtils.isDigitStart(" 7up", false));
        // Empty pieces from the leading and doubled separators are dropped.
        assertEquals(Arrays.asList("pe", "restservices", "queryColumnInfoEx"),
                StringUtils.split("/pe//restservices/queryColumnInfoEx", "/"));
    }

    @Test
    public void callbackArgumentsOutOfRangeAreNull() {
        Object[] args = {Boolean.TRUE, "url"};
        assertEquals("url", ArrayUtil.getArg(1, args));
        // An index outside 0 to length - 1, or a null array, gives null instead of an exception.
        assertNull(ArrayUtil.get(2, args));
        assertNull(ArrayUtil.get(-1, args));
        assertNull(ArrayUtil.get(0, null));
    }

    @Test
    public void createFileKeepsWhatADownloadAlreadyWrote() throws Exception {
        String path = folder.getRoot() + "/music/cache/song.tmp";
        // The missing parent folders music and cache are created along the way.
        File file = FileUtils2.createFile(path);
        assertTrue(file.exists());
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // Calling createFile on an existing file keeps it as it is: the three bytes remain.
        FileUtils2.createFile(path);
        assertEquals(3, new File(path).length());

        // deleteDir removes the folder with its contents; afterwards exists is false and readFile
        // gives null instead of throwing.
        assertTrue(FileUtils2.deleteDir(folder.getRoot() + "/music"));
        assertFalse(FileUtils2.exists(path));
        assertNull(FileUtils2.readFile(path));
        // The name is the last path segment, with the query and fragment cut off.
        assertEquals("12.lrc", FileUtils2.getFileNameFromUrl("http://127.0.0.1/lrc/12.lrc?t=1#x"));
    }

    @Test
    public void digestsAndHexTextRoundTrip() throws Exception {
        // encodeToHex returns the digest as lowercase hex text.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                new HashEncoder().encodeToHex("abc".getBytes("UTF-8")));
        byte[] data = {0, 15, (byte) 0xa0, (byte) 0xff};
        // Each byte becomes two lowercase digits, zero-padded as in "00" and "0f". Decoding also
        // accepts uppercase, so the round trip ignores case.
        assertEquals("000fa0ff", HexCodec.encode(data));
        assertArrayEquals(data, HexCodec.decode("000FA0FF"));
    }

    @Test
    public void networkTypeFollowsTheActiveConnection() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the network type, subtype 0, the available flag
        // and the state.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isWifiConnected(context));
        assertFalse(NetworkUtils.isMobileConnected(context));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.DISCONNECTED));
        // A disconnected active network counts as none: the type is -1 and it is not available,
        // even though its type is mobile.
        assertEquals(-1, NetworkUtils.getNetworkType(context));
        assertFalse(NetworkUtils.isNetworkAvailable(context));
        // With no active network at all, the check gives false instead of failing on null.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkConnected(context));
    }

    @Test
    public void anSmsFromAWatchedSenderReachesTheCallback() {
        final List<Vector<String>> received = new ArrayList<Vector<String>>();
        SmsBroadcastReceiver receiver = new SmsBroadcastReceiver(new String[] {"12345"},
                new SmsCallback() {
                    @Override
                    public void onSmsReceived(Vector<Vector<String>> messages) {
                        // Each message arrives as a vector holding the sender first and the text
                        // second.
                        received.addAll(messages);
                    }
                });
        // an SMS-DELIVER from 12345 saying "hi"
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The pdus extra is an Object array of raw PDU byte arrays, the form an SMS_RECEIVED
        // broadcast carries.
        intent.putExtra("pdus",
                new Object[] {HexCodec.decode("000405812143F500004210102143650002E834")});
        // onReceive is called directly, so no broadcast is registered or sent.
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        assertEquals(1, received.size());
        assertEquals("12345", received.get(0).get(0));
        assertEquals("hi", received.get(0).get(1));
    }
}

/*
 * Checks the logger's level filter, its masking of sensitive values and its file output under
 * Robolectric. Console lines come from a worker, so consoleLines logs a unique end mark and polls
 * ShadowLog until that mark is the tag's newest entry. File tests either drive a LogWriter
 * directly or swap one into the logger's private writer map by reflection. Logger settings are
 * static and shared by all tests, so an after-hook puts them back.
 */
package com.huawei.ambp.ability.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Log level, masking and log files, as MusicApplication sets them up from the config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Logger2Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void restoreDefaults() {
        // Without this reset, a later test would start with the level, switch or masking an
        // earlier test left behind.
        Logger2.setEnabled(true);
        Logger2.setMinLevel(Log.VERBOSE);
        Logger2.setMaskEnabled(true);
    }

    /**
     * The console lines of the tag ("priority message"), once the worker has written an end mark
     * logged after them.
     */
    private static List<String> consoleLines(String tag) throws InterruptedException {
        // nanoTime makes each mark unique, so marks from earlier calls on the same tag are never
        // taken for this one.
        String end = "end " + System.nanoTime();
        Logger2.error(tag, end);
        List<String> lines = new ArrayList<String>();
        // Up to 500 tries 10 ms apart, about five seconds, before giving up.
        for (int i = 0; i < 500; i++) {
            lines.clear();
            boolean ended = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                // Everything up to and including the first ']' is cut; with no ']', indexOf gives
                // -1 and the whole message is kept.
                String msg = item.msg.substring(item.msg.indexOf(']') + 1);
                // Reassigned for every item, so the loop ends only when the newest item for the
                // tag is this call's mark.
                ended = msg.equals(end);
                // Marks from earlier calls are skipped as well, so a repeated call returns every
                // non-mark line of the tag logged so far.
                if (!msg.startsWith("end ")) {
                    lines.add(item.type + " " + msg);
                }
            }
            if (ended) {
                return lines;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the log worker wrote nothing for " + tag);
    }

    @Test
    public void onlyMessagesAtOrAboveTheMinimumLevelAreWritten() throws InterruptedException {
        Logger2.setMinLevel(Log.WARN);
        // IS_DEBUG follows whether DEBUG passes: false at WARN, true at 0 and false again once
        // logging is disabled.
        assertFalse(Logger2.IS_DEBUG);
        Logger2.d("Level", "d");
        Logger2.info("Level", "i");
        Logger2.w("Level", "w");
        // above ERROR is clamped to ERROR: warnings are dropped, errors stay
        Logger2.setMinLevel(9);
        Logger2.warn("Level", "w2");
        Logger2.setMinLevel(0);
        assertTrue(Logger2.IS_DEBUG);
        Logger2.verbose("Level", "v");
        Logger2.setEnabled(false);
        assertFalse(Logger2.IS_DEBUG);
        Logger2.error("Level", "off");
        Logger2.setEnabled(true);

        List<String> expected = new ArrayList<String>();
        // Only w and v survive. d and i are below WARN, w2 is below the clamped ERROR minimum, and
        // "off" was logged while disabled.
        expected.add(Log.WARN + " w");
        expected.add(Log.VERBOSE + " v");
        assertEquals(expected, consoleLines("Level"));
    }

    @Test
    public void sensitiveValuesAreMaskedUnlessMaskingIsOff() throws InterruptedException {
        // The test expects the value after a sensitive key to become three asterisks, both in JSON
        // and in "key: …, value:" text, while musicCode is left alone.
        Logger2.debug("Mask", "{\"token\":\"abc\",\"musicCode\":\"m1\"}");
        Logger2.debug("Mask", "key: password, value: secret");
        Logger2.debug("Mask", "phoneNumber=0123456&page=2");
        // Here eight asterisks stand for a seven-character value.
        assertEquals("********", Logger2.maskIfEnabled("0123456"));
        List<String> lines = consoleLines("Mask");
        assertEquals(Log.DEBUG + " {\"token\":\"***\",\"musicCode\":\"m1\"}", lines.get(0));
        assertEquals(Log.DEBUG + " key: password, value: ***", lines.get(1));
        // For query-style text, only the absence of the number is checked, not the exact masked
        // form.
        assertFalse(lines.get(2), lines.get(2).contains("0123456"));

        Logger2.setMaskEnabled(false);
        Logger2.debug("Mask", "{\"token\":\"abc\"}");
        assertEquals("0123456", Logger2.maskIfEnabled("0123456"));
        lines = consoleLines("Mask");
        // Index 3 holds this line, because the earlier three masked lines of the tag are returned
        // again.
        assertEquals(Log.DEBUG + " {\"token\":\"abc\"}", lines.get(3));
    }

    @Test
    public void aFullFileRollsOverAndOnlyTheNewestFilesAreKept() throws Exception {
        File dir = folder.newFolder("log");
        // Each line written is longer than 100 bytes. With 2 as the keep count, the folder is
        // expected to end with two files after five writes.
        LogWriter writer = new LogWriter(dir.getPath() + "/", 2, 100);
        writer.open("log_common");
        for (int i = 0; i < 5; i++) {
            // a new file each millisecond at most: its name carries the time
            Thread.sleep(2);
            writer.write("Deb", "Tag", "a line long enough to fill one file of 100 bytes " + i, 1L,
                    "run", "X.java", 10, "log_common", "2024-01-01 00:00:00.00" + i);
        }
        writer.close();

        // The manager uses the same folder and the same keep count of 2 as the writer.
        File[] files = new LogFileManager(dir.getPath(), 2).listLogFiles();
        assertEquals(2, files.length);
        assertTrue(files[0].getName().startsWith("log_common_"));
        String last = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        // A file line is laid out as time, level, TH plus the thread id passed (1), tag, file:line
        // and method, then the message.
        assertTrue(last, last.startsWith("2024-01-01 00:00:00.004 Deb [TH1] Tag X.java:10 run: "));
        assertEquals(0, files[1].length());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFileLineNamesTheFileLineAndMethodOfTheCaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = folder.newFolder("caller");
        // the common log's file writer, in a folder of this test; the one it stands in for comes
        // back after
        Field field = Logger2.class.getDeclaredField("writers");
        field.setAccessible(true);
        Map<String, LogWriter> writers = (Map<String, LogWriter>) field.get(null);
        LogWriter writer = new LogWriter(dir.getPath() + "/", 2, 1024 * 1024);
        LogWriter before;
        // The entry is swapped while holding the Logger2 class monitor, so a logging call that
        // synchronizes on the class cannot see the map mid-update.
        synchronized (Logger2.class) {
            before = writers.put("log_common", writer);
        }
        // This is the line of this statement. The two log calls must stay on the next two lines,
        // because their expected numbers are line + 1 and line + 2.
        int line = new Throwable().getStackTrace()[0].getLineNumber();
        Logger2.info("Caller", "one");
        Logger2.i("Caller", "two");
        // Called only to wait until the worker is past both calls; its lines are not checked.
        consoleLines("Caller");
        synchronized (Logger2.class) {
            writers.put("log_common", before);
            // The writer is closed only after the original is back, so the logger never holds a
            // closed writer.
            writer.close();
        }

        File file = new LogFileManager(dir.getPath(), 2).listLogFiles()[0];
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        String method = " aFileLineNamesTheFileLineAndMethodOfTheCaller: ";
        // Both info and i report this test's file, call line and method, so the caller is found
        // past the logger's own frames.
        assertTrue(text, text.contains("Caller Logger2Test.java:" + (line + 1) + method + "one"));
        assertTrue(text, text.contains("Caller Logger2Test.java:" + (line + 2) + method + "two"));
    }
}

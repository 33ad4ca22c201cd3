/*
 * Exercises a keyed store of two values per key, kept in a temporary folder, with small UTF-8
 * helpers doing the file reads and writes. One test commits an edit, reads it back, reopens the
 * folder and then abandons a second edit. The other abandons edits before and after a failed
 * commit. Each test builds its own store over the rule's folder, so no state carries from one test
 * to the next.
 */
package com.bumptech.glide.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The disk cache under short names: a_2 the cache, d an edit of one entry, e the entry.
 */
public class DiskCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCommittedEditIsReadableAndSurvivesReopening() throws IOException {
        File dir = new File(folder.getRoot(), "cache");
        a_2 cache = new a_2(dir, 2);
        d editor = cache.a("k");
        // While the editor for "k" is still open, the test expects a second a("k") to give null.
        assertNull(cache.a("k"));
        write(editor.a(0), "one");
        write(editor.a(1), "two");
        // Both value files already hold data, yet nothing is readable for "k" before the commit.
        assertNull(cache.b("k"));
        editor.a();
        // Calling c() after a() must not undo the commit, because the read below still sees "one".
        editor.c();
        assertEquals("one", read(cache.b("k")[0]));

        // A second instance over the same folder must see the committed values, so they have to be
        // on disk and not only in memory.
        a_2 reopened = new a_2(dir, 2);
        assertEquals("two", read(reopened.b("k")[1]));
        d again = reopened.a("k");
        write(again.a(0), "changed");
        again.b();
        // Ending this edit with b() keeps the committed "one" and leaves no extra file beside k.0
        // and k.1.
        assertEquals("one", read(reopened.b("k")[0]));
        assertArrayEquals(new String[] {"k.0", "k.1"}, sorted(dir.list()));
    }

    @Test
    public void failedEditsLeaveNothingBehind() throws IOException {
        a_2 cache = new a_2(folder.getRoot(), 2);
        d aborted = cache.a("new");
        write(aborted.a(0), "x");
        aborted.c();
        assertNull(cache.b("new"));

        d partial = cache.a("new");
        write(partial.a(0), "x");
        try {
            partial.a();
            fail();
        } catch (IllegalStateException expected) {
            // value 1 was never written
        }
        partial.c();
        assertNull(cache.b("new"));
        // After the failed commit and c(), the written value 0 is gone too and the folder is
        // empty.
        assertEquals(0, folder.getRoot().list().length);
        try {
            partial.a(0);
            fail();
        } catch (IllegalStateException expected) {
            // a completed edit hands out no files
        }
        // The key is free again, so a fresh edit can be opened for it.
        assertFalse(cache.a("new") == null);
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static String[] sorted(String[] names) {
        java.util.Arrays.sort(names);
        return names;
    }
}

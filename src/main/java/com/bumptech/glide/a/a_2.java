package com.bumptech.glide.a;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

// A disk cache: each key has h values, each kept in a file in directory b. A value is written to
// a temporary file through an editor (d) and only replaces the committed one when the edit is
// completed successfully.
public final class a_2 {

    // directory of the value files
    final File b;
    // number of values per entry
    final int h;
    // entries by key
    private final Map<String, e> i = new HashMap<String, e>();

    // Opens the cache in the directory; entries committed earlier are readable again, values of
    // edits that never completed are deleted.
    public a_2(File directory, int valueCount) {
        b = directory;
        h = valueCount;
        String[] names = directory.list();
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (name.endsWith(".tmp")) {
                new File(directory, name).delete();
            } else if (name.endsWith(".0")) {
                e entry = new e(this, name.substring(0, name.length() - 2));
                entry.f = true;
                for (int index = 0; index < h; index++) {
                    entry.f &= entry.a(index).exists();
                }
                if (entry.f) {
                    i.put(entry.c, entry);
                }
            }
        }
    }

    // Returns an editor for the key, or null while another edit of it is in progress.
    public synchronized d a(String key) {
        e entry = i.get(key);
        if (entry == null) {
            entry = new e(this, key);
            i.put(key, entry);
        } else if (entry.g != null) {
            return null;
        }
        entry.g = new d(this, entry);
        return entry.g;
    }

    // Returns the files of the key's committed values, or null when it has none.
    public synchronized File[] b(String key) {
        e entry = i.get(key);
        if (entry == null || !entry.f) {
            return null;
        }
        File[] files = new File[h];
        for (int index = 0; index < h; index++) {
            files[index] = entry.a(index);
        }
        return files;
    }

    static void access$1500(a_2 cache, d editor, boolean success) throws IOException {
        cache.a(editor, success);
    }

    // Completes an edit. Success moves the written values over the committed ones; a new entry
    // must have every value written. Failure deletes the written values and forgets a new entry.
    private synchronized void a(d editor, boolean success) throws IOException {
        e entry = editor.b;
        if (entry.g != editor) {
            // an edit that has already been completed can still be given up
            if (success) {
                throw new IllegalStateException();
            }
            return;
        }
        if (success && !entry.f) {
            for (int index = 0; index < h; index++) {
                if (!editor.c[index]) {
                    a(editor, false);
                    throw new IllegalStateException("Newly created entry didn't create value for index " + index);
                }
                if (!entry.b(index).exists()) {
                    a(editor, false);
                    return;
                }
            }
        }
        for (int index = 0; index < h; index++) {
            File dirty = entry.b(index);
            if (!success) {
                dirty.delete();
            } else if (dirty.exists()) {
                File clean = entry.a(index);
                clean.delete();
                if (!dirty.renameTo(clean)) {
                    throw new IOException("Can not rename " + dirty + " to " + clean);
                }
            }
        }
        entry.g = null;
        if (success) {
            entry.f = true;
        } else if (!entry.f) {
            i.remove(entry.c);
        }
    }
}

package com.bumptech.glide.a;

import java.io.File;
import java.io.IOException;

public final class d {

    // owning cache
    final a_2 a;
    // entry being edited
    final e b;
    // set once the edit has been completed successfully
    private boolean d;
    // per-value written flags; null when the entry was already readable
    final boolean[] c;

    d(a_2 cache, e entry) {
        a = cache;
        b = entry;
        c = entry.f ? null : new boolean[cache.h];
    }

    // Returns the file for the value at the given index; only the entry's current editor may call this.
    public File a(int index) {
        synchronized (a) {
            // Only the entry's current editor may get files; any other editor throws.
            if (b.g != this) {
                throw new IllegalStateException();
            }
            // c is null when the entry was already readable, so this guard prevents a
            // NullPointerException.
            if (!b.f) {
                c[index] = true;
            }
            File dirtyFile = b.b(index);
            // Creates the directory a.b if absent so the caller can create the file.
            if (!a.b.exists()) {
                a.b.mkdirs();
            }
            return dirtyFile;
        }
    }

    // Completes the edit successfully.
    public void a() throws IOException {
        a_2.access$1500(a, this, true);
        d = true;
    }

    // Completes the edit unsuccessfully.
    public void b() throws IOException {
        a_2.access$1500(a, this, false);
    }

    // Completes the edit unsuccessfully unless it was already completed successfully.
    public void c() {
        // d is set only after a() returns normally, so c() after a successful a() does nothing,
        // while a failed a() still leads to b().
        if (d) {
            return;
        }
        try {
            b();
        } catch (IOException e) {
            // failure here is ignored
        }
    }
}

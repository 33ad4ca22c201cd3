package com.bumptech.glide.a;

import java.io.File;

// One entry of the cache: a key and its values, each value in a file of its own.
final class e {

    // owning cache
    final a_2 a;
    // key
    final String c;
    // set once an edit has been committed, so the values can be read
    boolean f;
    // editor of the edit in progress, or null
    d g;

    e(a_2 cache, String key) {
        a = cache;
        c = key;
    }

    // Returns the file holding the committed value at the given index.
    File a(int index) {
        return new File(a.b, c + "." + index);
    }

    // Returns the file the current editor writes the value at the given index to.
    File b(int index) {
        return new File(a.b, c + "." + index + ".tmp");
    }
}

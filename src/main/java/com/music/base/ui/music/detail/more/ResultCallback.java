/*
 * Single-method callback that receives one untyped value; each implementation decides how to cast
 * it.
 */
package com.music.base.ui.music.detail.more;

public interface ResultCallback {
    void accept(Object value);
}

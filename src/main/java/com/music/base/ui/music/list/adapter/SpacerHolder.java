/*
 * Holds no views; an empty type with only a package-private constructor.
 */
package com.music.base.ui.music.list.adapter;

class SpacerHolder {
    SpacerHolder() {
    }
}

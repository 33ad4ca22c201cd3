/*
 * Plain holder pairing a page index with a selected flag and an arbitrary tag.
 */
package com.music.base.widget;

class PageState {
    int index;
    boolean selected;
    Object tag;
}

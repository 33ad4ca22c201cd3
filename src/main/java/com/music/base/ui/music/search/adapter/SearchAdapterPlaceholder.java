/*
 * Declares an empty package-private class with no members.
 */
package com.music.base.ui.music.search.adapter;

class SearchAdapterPlaceholder {
}

/*
 * Sorts PageState objects ascending by index; for example, indexes 3 and 7 give -4, so 3 comes
 * first.
 */
package com.music.base.widget;

import java.util.Comparator;

final class NodeComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareNodes((PageState) lhs, (PageState) rhs);
    }

    public int compareNodes(PageState lhs, PageState rhs) {
        return lhs.index - rhs.index;
    }
}

/*
 * Base for runnable work whose order in a priority queue comes from an integer priority, with
 * higher values handed out first. compareTo casts its argument and delegates to comparePriority.
 * equals counts two tasks of the same concrete class with the same priority as equal, and
 * comparePriority needs that equality to return 0.
 */
package com.huawei.ambp.ability.executor;

public abstract class PriorityTask implements Comparable, Runnable {
    private int priority = 2;

    @Override
    public int compareTo(Object obj) {
        // Any argument that is not a PriorityTask throws ClassCastException here.
        return comparePriority((PriorityTask) obj);
    }

    // Higher priority sorts first; equal priority and equal task gives 0.
    public int comparePriority(PriorityTask comparable) {
        // Starting at 1 sends a lower priority after this one, and also an equal priority on a
        // task that is not equal. Example: 3 against 2 gives -1, and 2 against 3 gives 1.
        int result = 1;
        if (priority > comparable.priority) {
            result = -1;
        } else if (priority >= comparable.priority && equals(comparable)) {
            result = 0;
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            result = true;
        } else if (obj == null) {
            result = false;
        } else if (getClass() != obj.getClass()) {
            result = false;
        } else {
            PriorityTask other = (PriorityTask) obj;
            if (priority != other.priority) {
                result = false;
            }
        }
        return result;
    }
}

/*
 * Sorts File objects by name, ignoring case. The raw Comparator's compare casts both arguments to
 * File and hands them to compareByName, so any other type throws ClassCastException.
 */
package com.huawei.ambp.ability.logging;

import java.io.File;
import java.util.Comparator;

class LogFileComparator implements Comparator
{
    public int compareByName(File file1, File file2)
    {
        return String.CASE_INSENSITIVE_ORDER.compare(file1.getName(), file2.getName());
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareByName((File)o1, (File)o2);
    }

    final LogFileManager manager;

    LogFileComparator(LogFileManager logFileManager)
    {
        manager = logFileManager;
    }
}

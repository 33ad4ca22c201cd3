/*
 * Accepts any entry whose name contains ".log" anywhere, so names like "app.log.1" pass as well;
 * the directory argument is not consulted.
 */
package com.huawei.ambp.ability.logging;

import java.io.File;
import java.io.FilenameFilter;

class LogFileFilter implements FilenameFilter
{
    @Override
    public boolean accept(File dir, String name)
    {
        return name.contains(".log");
    }

    final LogFileManager manager;

    LogFileFilter(LogFileManager logFileManager)
    {
        manager = logFileManager;
    }
}

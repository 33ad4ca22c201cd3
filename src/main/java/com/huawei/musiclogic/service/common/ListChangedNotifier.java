/*
 * Runnable posted by DownloadListDispatcher that passes the captured task list to the listener's
 * onChange on the main thread. Its toString asks the dispatcher to describe the onChange callback.
 */
package com.huawei.musiclogic.service.common;

import java.util.List;

class ListChangedNotifier implements Runnable {
    final DownloadListDispatcher dispatcher;
    final OnChangeListener listener;
    final List tasks;

    ListChangedNotifier(DownloadListDispatcher listDispatcher, OnChangeListener changeListener, List list) {
        super();
        dispatcher = listDispatcher;
        listener = changeListener;
        tasks = list;
    }

    public void run()
    {
        listener.onChange(tasks);
    }

    public String toString()
    {
        return dispatcher.describe("onChange");
    }
}

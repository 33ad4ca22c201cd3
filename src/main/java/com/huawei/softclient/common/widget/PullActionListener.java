package com.huawei.softclient.common.widget;

/**
 * Told by {@link PullDownRefreshLayout} how a pull-to-refresh gesture goes.
 */
public interface PullActionListener {

    /** The header is being pulled. */
    void onPull(PullDownRefreshLayout layout);

    /** The finger was lifted. */
    void onRelease(PullDownRefreshLayout layout);

    /** Released before the threshold: no refresh. */
    void onCancel(PullDownRefreshLayout layout);

    /** Released past the threshold: load the data, then call notifyRefreshSuccess or notifyRefreshFailed. */
    void onRefresh(PullDownRefreshLayout layout);

    /** The header is back after a refresh. */
    void onRefreshComplete(PullDownRefreshLayout layout);
}

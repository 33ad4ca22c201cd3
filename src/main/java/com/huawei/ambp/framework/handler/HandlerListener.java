package com.huawei.ambp.framework.handler;

import android.os.Handler;

/**
 * 事件<code>Handler</code>的监听接口.<br>
 * 需要接收Master线程消息的类都需要实现该接口.
 */
public interface HandlerListener {
    /**
     * 对象监听Master线程.
     * 
     * @param masterHandler Master线程的<code>Handler</code>
     */
    void attach(Handler masterHandler);

    /**
     * 对象结束监听Master线程.
     * 
     * @param masterHandler Master线程的<code>Handler</code>
     */
    void detach(Handler masterHandler);
}

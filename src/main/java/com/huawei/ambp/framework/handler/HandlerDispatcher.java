/*
 * Keeps HandlerListener objects in a map by name and passes each attach or detach call to every
 * listener, with the same master-thread Handler. A shared dispatcher is kept in the static
 * instance field.
 */
package com.huawei.ambp.framework.handler;

import android.os.Handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 事件<code>Handler</code>分发对象.<br>
 * 实例保存在<code>instance</code>变量中.
 */
public abstract class HandlerDispatcher {
    /**
     * 该实例代表了事件分发器
     */
    public static HandlerDispatcher instance;

    /**
     * HashMap keeps no order, so listeners are attached and detached in no fixed order. Changing
     * the map while attachAll or detachAll iterates over it can throw
     * ConcurrentModificationException.
     */
    private Map<String, HandlerListener> handlers = new HashMap<String, HandlerListener>();

    /**
     * 让所有事件<code>Handler</code>开始监听Master线程.
     * 
     * @param master Master线程的<code>Handler</code>
     */
    public void attachAll(Handler master) {
        Set<Entry<String, HandlerListener>> set = handlers.entrySet();
        Iterator<Entry<String, HandlerListener>> it = set.iterator();
        while (it.hasNext()) {
            Entry<String, HandlerListener> entry = it.next();
            entry.getValue().attach(master);
        }
    }

    /**
     * 结束所有事件<code>Handler</code>的监听.
     * 
     * @param master Master线程的<code>Handler</code>
     */
    public void detachAll(Handler master) {
        Set<Entry<String, HandlerListener>> set = handlers.entrySet();
        Iterator<Entry<String, HandlerListener>> it = set.iterator();
        while (it.hasNext()) {
            Entry<String, HandlerListener> entry = it.next();
            entry.getValue().detach(master);
        }
    }
}

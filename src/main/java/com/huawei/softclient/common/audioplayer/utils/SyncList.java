/*
 * A list guarded by a private lock that rejects null elements and returns null, instead of
 * throwing, for out-of-range reads and removals. After each change or query it calls an empty
 * protected hook inside the lock, letting subclasses track state against the exact result. Every
 * public operation but getFullList is final, so the hooks are the way to extend it.
 */
package com.huawei.softclient.common.audioplayer.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * SyncList
 */

public class SyncList
{
    private final List mList = new ArrayList();

    private final Object mLock = new Object();

    public final int add(int location, Object object)
    {
        if (object == null || location < -1)
        {
            return -1;
        }
        synchronized (mLock)
        {
            // Example: with 3 elements, add(-1, x) or add(7, x) appends at index 3 and returns 3,
            // while add(1, x) inserts at 1.
            int realIndex = (location == -1 || location > mList.size()) ? mList.size() : location;
            mList.add(realIndex, object);

            onAdd(realIndex, object);

            return realIndex;
        }
    }

    public final int add(List list)
    {
        if (list == null || list.isEmpty())
        {
            return -1;
        }
        synchronized (mLock)
        {
            // Returns the index where the appended block starts, for example 3 when adding to a
            // list of 3.
            int location = mList.size();
            mList.addAll(list);

            onAdd(list);

            return location;
        }
    }

    public final int add(Object object)
    {
        if (object == null)
        {
            return -1;
        }
        synchronized (mLock)
        {
            int location = mList.size();
            mList.add(object);

            onAdd(object);

            return location;
        }
    }

    public final void clear()
    {
        synchronized (mLock)
        {
            mList.clear();

            onClear();
        }
    }

    public final boolean contains(Object object)
    {
        if (object == null)
        {
            return false;
        }
        synchronized (mLock)
        {
            return mList.contains(object);
        }
    }

    public final Object get(int location)
    {
        synchronized (mLock)
        {
            Object object = null;
            // Out-of-range indexes return null without firing onGet.
            if (location >= 0 && location < mList.size())
            {
                object = mList.get(location);

                onGet(location, object);
            }

            return object;
        }
    }

    public final Object obtain(int reverseIndex)
    {
        synchronized (mLock)
        {
            if (mList.isEmpty())
            {
                return null;
            }
            // A negative index gets one size added and a too-large one is taken modulo size: with
            // 5 elements, -1 gives 4 and 7 gives 2. No hook fires here.
            if (reverseIndex < 0)
            {
                reverseIndex += mList.size();
            }
            else if (reverseIndex >= mList.size())
            {
                reverseIndex %= mList.size();
            }

            return mList.get(reverseIndex);
        }
    }

    public List getFullList()
    {
        synchronized (mLock)
        {
            // Hands out the backing list itself; anything done through it afterwards is outside
            // the lock and fires no hooks.
            return mList;
        }
    }

    public final int indexOf(Object object)
    {
        if (object == null)
        {
            return -1;
        }
        synchronized (mLock)
        {
            return mList.indexOf(object);
        }
    }

    public final boolean isEmpty()
    {
        synchronized (mLock)
        {
            boolean empty = mList.isEmpty();

            // Even this query fires a hook, so subclasses can react to finding the list empty.
            onEmpty(empty);

            return empty;
        }
    }

    public final Object remove(int location)
    {
        synchronized (mLock)
        {
            Object object = null;
            if (location >= 0 && location < mList.size())
            {
                object = mList.remove(location);

                onRemove(location, object);
            }

            return object;
        }
    }

    public final boolean remove(Object object)
    {
        if (object == null)
        {
            return false;
        }
        synchronized (mLock)
        {
            boolean result = false;
            // On an empty list the hook is skipped and false is returned.
            if (!mList.isEmpty())
            {
                result = mList.remove(object);
                onRemove(object, result);
            }

            return result;
        }
    }

    public final int size()
    {
        synchronized (mLock)
        {
            int size = mList.size();

            // Like isEmpty, a plain size query notifies the subclass of the current count.
            onSize(size);

            return size;
        }
    }

    /**
     * Hooks run while mLock is held, so they must not wait on another thread that needs this list.
     */
    protected void onAdd(int location, Object object)
    {

    }

    protected void onAdd(List list)
    {

    }

    protected void onAdd(Object object)
    {

    }

    protected void onClear()
    {

    }

    protected void onEmpty(boolean empty)
    {

    }

    protected void onGet(int location, Object object)
    {

    }

    protected void onRemove(int location, Object object)
    {

    }

    protected void onRemove(Object object, boolean result)
    {

    }

    protected void onSize(int size)
    {

    }
}

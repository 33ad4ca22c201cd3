/*
 * Wraps a SyncList and keeps a mark: the index of the element last read through a bounds-checked
 * get, updated by the list's hooks as elements are added, read, removed or counted. The mark is -1
 * while the list is empty, becomes 0 on the first add and is clamped to the last index after
 * removals. The mark methods move it only for in-range indexes; the obtain methods wrap the index
 * and leave the mark alone.
 */
package com.huawei.softclient.common.audioplayer.utils;

import java.util.List;

/**
 * MarkList
 */

public class MarkList
{
    private SyncList mList = new SyncList()
    {
        @Override
        protected void onAdd(int location, Object object)
        {
            mMarkIndex = mMarkIndex == -1 ? 0 : mMarkIndex;
        }

        @Override
        protected void onAdd(List list)
        {
            mMarkIndex = mMarkIndex == -1 ? 0 : mMarkIndex;
        }

        @Override
        protected void onAdd(Object object)
        {
            mMarkIndex = mMarkIndex == -1 ? 0 : mMarkIndex;
        }

        @Override
        protected void onClear()
        {
            mMarkIndex = -1;
        }

        @Override
        protected void onEmpty(boolean empty)
        {
            mMarkIndex = empty ? -1 : mMarkIndex;
        }

        @Override
        protected void onGet(int location, Object object)
        {
            mMarkIndex = location;
        }

        @Override
        protected void onRemove(int location, Object object)
        {
            if (object != null)
            {
                // Only the upper bound is enforced: with 3 items and mark 2, removing index 2
                // leaves size 2 and mark 1, while removing an element before the mark leaves the
                // number unchanged.
                mMarkIndex = mMarkIndex >= size() ? size() - 1 : mMarkIndex;
            }
        }

        @Override
        protected void onRemove(Object object, boolean result)
        {
            if (result)
            {
                mMarkIndex = mMarkIndex >= size() ? size() - 1 : mMarkIndex;
            }
        }

        @Override
        protected void onSize(int size)
        {
            // size() and isEmpty() also reset the mark to -1 whenever they find the list empty.
            mMarkIndex = size == 0 ? -1 : mMarkIndex;
        }
    };
    int mMarkIndex = -1;

    public int add(int location, Object object)
    {
        return mList.add(location, object);
    }

    public int add(List list)
    {
        return mList.add(list);
    }

    public int add(Object object)
    {
        return mList.add(object);
    }

    public void clear()
    {
        mList.clear();
    }

    public List getFullList()
    {
        return mList.getFullList();
    }

    public Object getMarked()
    {
        return mList.get(mMarkIndex);
    }

    public int getMarkIndex()
    {
        return mMarkIndex;
    }

    public boolean isEmpty()
    {
        return mList.isEmpty();
    }

    public Object mark(int index)
    {
        return mList.get(index);
    }

    public Object markEnd()
    {
        return mList.get(mList.size() - 1);
    }

    public Object markHead()
    {
        return mList.get(0);
    }

    public Object markNext()
    {
        // An out-of-range index returns null and keeps the mark: with 3 items and mark 2, get(3)
        // is null.
        return mList.get(mMarkIndex + 1);
    }

    public Object obtainNext()
    {
        // obtain wraps without firing onGet: with 3 items and mark 2, index 3 becomes 0, so the
        // first element is returned while the mark stays 2.
        return mList.obtain(mMarkIndex + 1);
    }

    public Object obtainPrev()
    {
        return mList.obtain(mMarkIndex - 1);
    }

    public Object markPrev()
    {
        return mList.get(mMarkIndex - 1);
    }

    public Object markRandom()
    {
        // The index comes from RandomUtils' shared shuffled order and advances its cursor; a
        // chosen in-range element becomes the mark.
        return mList.get(RandomUtils.getRandom(mList.size()));
    }

    public Object obtainNextRandom()
    {
        // Peeks at the next random index without advancing the cursor or moving the mark.
        return mList.obtain(RandomUtils.getNextRandom());
    }

    public Object obtainPrevRandom()
    {
        return mList.obtain(RandomUtils.getPrevRandom());
    }

    public Object remove(int location)
    {
        return mList.remove(location);
    }

    public boolean remove(Object object)
    {
        return mList.remove(object);
    }

    public int size()
    {
        return mList.size();
    }

    @Override
    public String toString()
    {
        StringBuilder strBuffer = new StringBuilder();
        strBuffer.append(":");
        strBuffer.append("\n");

        strBuffer.append(" mMarkIndex = ");
        strBuffer.append(mMarkIndex);
        strBuffer.append("\n");

        strBuffer.append(" list = ");
        strBuffer.append(mList);
        return strBuffer.toString();
    }
}

/*
 * Keeps one shared shuffled play order over indexes 0 to bound-1, plus a cursor into it, both
 * static, for random track selection. init builds the order, and getRandom returns the cursor's
 * entry and advances it. getNextRandom and getPrevRandom peek around the cursor, and
 * updateNextRandomIndexByPlayPos moves it to follow a chosen position.
 */
package com.huawei.softclient.common.audioplayer.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RandomUtils
 */
public final class RandomUtils
{
    private static int mNextRandomIndex = 0;

    private static List<Integer> sRandomList;

    private RandomUtils()
    {

    }

    /**
     * Example: init(4, 2) shuffles [0, 1, 3], say to [3, 0, 1], then puts 2 in front, giving [2,
     * 3, 0, 1] with cursor 1, so the next pick is 3. A bound of 1 or less keeps any existing
     * order.
     */
    public static void init(int bound, int currentIndex)
    {
        if (bound <= 1)
        {
            return;
        }

        LogUtils.debug("RandomUtils next int begin");

        long begin = System.currentTimeMillis();

        List<Integer> randomList = new ArrayList<Integer>();
        for (int index = 0; index < bound; index++)
        {
            if (currentIndex != index)
            {
                randomList.add(index);
            }
        }

        Collections.shuffle(randomList);

        mNextRandomIndex = 0;
        if (currentIndex >= 0)
        {
            randomList.add(0, currentIndex);
            mNextRandomIndex = 1;
        }

        sRandomList = randomList;

        LogUtils.debug("RandomUtils next int cost:" + (System.currentTimeMillis() - begin));
    }

    public static void reset()
    {
        LogUtils.debug("RandomUtils reset");
        sRandomList = null;
    }

    public static int getRandom(int bound)
    {
        LogUtils.debug("RandomUtils getRandom size:" + bound);

        int value = 0;

        // A single item, or none, always yields 0 and resets the cursor.
        if (bound <= 1)
        {
            value = 0;
            mNextRandomIndex = 0;
        }
        else
        {
            List<Integer> randomList = sRandomList;
            if (randomList == null)
            {
                init(bound, 0);
                randomList = sRandomList;
            }

            value = randomList.get(mNextRandomIndex);
            // The cursor wraps, so after the last entry the order repeats from its start.
            mNextRandomIndex = (mNextRandomIndex + 1) % randomList.size();

            LogUtils.debug("RandomUtils next int:" + value);
        }

        return value;
    }

    public static void updateNextRandomIndexByPlayPos(int playPos)
    {
        List<Integer> randomList = sRandomList;
        if (randomList == null || randomList.isEmpty())
        {
            return;
        }

        for (int index = 0; index < randomList.size(); index++)
        {
            if (playPos == randomList.get(index))
            {
                // The cursor now points just after playPos; a playPos absent from the order leaves
                // it unchanged.
                mNextRandomIndex = (index + 1) % randomList.size();
                LogUtils.debug("RandomUtils updateNextRandomIndexByPlayPos:" + mNextRandomIndex);
                break;
            }
        }
    }

    public static int getNextRandom()
    {
        List<Integer> randomList = sRandomList;
        if (randomList == null)
        {
            return 0;
        }

        return randomList.get(mNextRandomIndex);
    }

    public static int getPrevRandom()
    {
        List<Integer> randomList = sRandomList;
        if (randomList == null)
        {
            return 0;
        }

        int nextIndex = mNextRandomIndex;
        // The cursor sits one past the current entry, so two back is the previous one: with cursor
        // 1 and size 4, -1 wraps to 3.
        nextIndex -= 2;
        if (nextIndex < 0)
        {
            nextIndex += randomList.size();
        }

        return randomList.get(nextIndex);
    }
}

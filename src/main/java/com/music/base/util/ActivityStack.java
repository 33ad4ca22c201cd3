/*
 * Keeps one static, process-wide stack of live activities that callers push and remove, and every
 * method that touches it holds the same lock. Queries read the top, search by simple class name or
 * log the contents, while finishAll and finishOthers call finish on activities and drop them from
 * the stack. Entries stay until they are removed, so each push needs a matching remove.
 */
package com.music.base.util;

import android.app.Activity;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Activity栈
 */

public final class ActivityStack
{
    private static Stack<Activity> stack = new Stack<>();
    private static final Object lock = new Object();

    /**
     * 获取Activity栈
     *
     * @return Activity栈
     */
    public static Stack<Activity> getStack()
    {
        synchronized (lock)
        {
            // Returns the shared stack object itself; the lock covers only the read of the field,
            // not what the caller does with it later.
            return stack;
        }
    }

    /**
     * 将指定的Activity推入Activity栈
     *
     * @param activity 指定需要添加的Activity对象
     */
    public static void push(Activity activity)
    {
        synchronized (lock)
        {
            // add appends at the end of the list, which is the top that peek reads.
            stack.add(activity);
        }
    }

    /**
     * 将指定的Activity从Activity栈中移除
     *
     * @param activity 指定需要移除的Activity对象
     */
    public static void remove(Activity activity)
    {
        synchronized (lock)
        {
            // Removes the first element equal to the argument; an activity that is not present is
            // ignored.
            stack.remove(activity);
        }
    }

    /**
     * 获取栈顶的Activity(不移除)
     *
     * @return Activity栈顶对象
     */
    public static Activity peekTop()
    {
        Activity top = null;
        synchronized (lock)
        {
            try
            {
                // peek on an empty stack throws EmptyStackException, which is caught here so that
                // an empty stack yields null.
                top = stack.peek();
            }
            catch (RuntimeException e)
            {
                // ignore it
            }
        }
        return top;
    }

    /**
     * Matches on getSimpleName only, so same-named classes in different packages both match; a
     * null or empty name returns false without taking the lock.
     */
    public static boolean isActivityOpen(String activityName)
    {
        if (!StringUtils.isEmpty(activityName))
        {
            synchronized (lock)
            {
                Iterator<Activity> iterator = stack.iterator();
                String simpleName;
                while (iterator.hasNext())
                {
                    simpleName = iterator.next().getClass().getSimpleName();
                    if (activityName.equals(simpleName))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 结束所有的Activity
     */
    public static void finishAll()
    {
        synchronized (lock)
        {
            // Every activity is asked to finish, and the stack is cleared in one step after the
            // loop rather than during iteration.
            Iterator<Activity> iterator = stack.iterator();
            while (iterator.hasNext())
            {
                iterator.next().finish();
            }
            // 清空栈列表
            stack.removeAllElements();
        }
    }

    /**
     * 结束除指定activity以外的所有Activity
     *
     * @param activity 指定activity
     */
    public static void finishOthers(Activity activity)
    {
        synchronized (lock)
        {
            Iterator<Activity> iterator = stack.iterator();
            Activity next;
            List<Activity> removeList = new ArrayList<>();
            while (iterator.hasNext())
            {
                next = iterator.next();
                // Compared by identity. Finished entries are gathered and removed after the loop
                // because removing inside the iterator loop would throw
                // ConcurrentModificationException; if the argument is not in the stack, every
                // entry is finished.
                if (next != activity)
                {
                    next.finish();
                    removeList.add(next);
                }
            }
            // 清空栈列表
            stack.removeAll(removeList);
        }
    }

    /**
     * 获取根Activity
     *
     * @param act 当前Activity对象
     * @return 根Activity对象
     */
    public static Activity getRootActivity(Activity act)
    {
        // Walks getParent up to the activity that has no parent; this neither reads the stack nor
        // takes the lock.
        if (act.getParent() != null)
        {
            return getRootActivity(act.getParent());
        }
        else
        {
            return act;
        }
    }

    /**
     * 打印Activity栈的情况
     */
    public static void printStack()
    {
        synchronized (lock)
        {
            Iterator<Activity> iterator = stack.iterator();
            StringBuilder content = new StringBuilder();
            while (iterator.hasNext())
            {
                // Builds the log text, so two entries give "print: 2, A | B | ".
                content.append(iterator.next().getClass().getSimpleName() + " | ");
            }
            Logger2.debug("ActivityUtil", "print: " + stack.size() + ", " + content);
        }
    }
}

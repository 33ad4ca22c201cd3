package framework.task;

import app.log.Log2;

import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A unit of work in a task chain. fork() runs the chain on a worker thread: each task's execute
 * gets the output of the task before it. A cancel (or fail) stops the chain: the task and every
 * task after it that has not finished get onCanceled(reason, flag) instead of execute.
 */
public abstract class Task {

    private static final int WORKERS = 4;

    /**
     * Chains waiting for a worker, higher priority first, then in the order forked.
     */
    private static final ThreadPoolExecutor workers = new ThreadPoolExecutor(WORKERS, WORKERS, 0L,
        TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), new NamedThreadFactory("Worker"));

    private static final NamedThreadFactory timerFactory = new NamedThreadFactory("Timer");

    /**
     * Runs the time limits that tasks set (see HttpTask.setTimeout).
     */
    protected static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(timerFactory);

    private static final AtomicLong forkCount = new AtomicLong();

    private final int priority;

    private String name = getClass().getSimpleName();

    private volatile Task next;

    private volatile boolean canceled;

    private volatile boolean finished;

    public Task() {
        this(5);
    }

    public Task(int priority) {
        this.priority = priority;
    }

    /**
     * The work of this task.
     *
     * @param in the previous task's output, null for the first task
     * @return the input of the next task
     */
    protected abstract Object execute(Object in) throws InterruptedException;

    /**
     * Called instead of execute when the chain is canceled before this task has finished.
     */
    protected void onCanceled(String reason, int flag) {
        // Do nothing
    }

    /**
     * Cancels this task and the tasks after it that have not finished yet.
     *
     * @return false when this task had already finished or been canceled
     */
    public boolean cancel(String reason, int flag) {
        boolean first;
        synchronized (this) {
            first = !canceled && !finished;
            canceled |= first;
        }
        if (!first) {
            if (next != null) {
                next.cancel(reason, flag);
            }
            return false;
        }
        Log2.log(this, "Canceled", reason + ", flag=" + flag);
        onCanceled(reason, flag);
        if (next != null) {
            next.cancel(reason, flag);
        }
        return true;
    }

    /**
     * A task that can not do its work ends the chain as a cancel does.
     */
    protected void fail(String reason, int flag) {
        cancel(reason, flag);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public String getName() {
        return name;
    }

    public Task setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Appends a task (with the tasks chained to it) after the last task of this chain. A null task
     * is ignored.
     *
     * @return this task
     */
    public Task chain(Task task) {
        if (task != null) {
            getLast().next = task;
        }
        return this;
    }

    public void setNext(Task task) {
        chain(task);
    }

    public Task getLast() {
        Task last = this;
        while (last.next != null) {
            last = last.next;
        }
        return last;
    }

    /**
     * Runs this chain on a worker thread, starting with a null input.
     *
     * @return this task
     */
    public Task fork() {
        workers.execute(new ChainRunner(this, forkCount.getAndIncrement()));
        return this;
    }

    /**
     * Runs the chain from this task on the calling thread.
     */
    final void run(Object in) {
        for (Task task = this; task != null; task = task.next) {
            if (task.canceled) {
                return;
            }
            Object out;
            try {
                out = task.execute(in);
            } catch (InterruptedException e) {
                task.cancel("interrupted", 1);
                return;
            } catch (RuntimeException e) {
                Log2.log(task, "Task failed", task.getName(), e);
                task.cancel(task.getName() + " failed: " + e, 3);
                return;
            }
            synchronized (task) {
                if (task.canceled) {
                    return;
                }
                task.finished = true;
            }
            in = out;
        }
    }

    public static boolean isTimer() {
        return timerFactory.made(Thread.currentThread());
    }

    /**
     * A short name for an object in log lines: a task's name, else its class name.
     */
    public static String describe(Object o) {
        if (o instanceof Task) {
            return ((Task) o).getName();
        }
        return o == null ? "null" : o.getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return name + (canceled ? " (canceled)" : finished ? " (finished)" : "");
    }

    private static final class ChainRunner implements Runnable, Comparable<ChainRunner> {
        final Task first;

        final long order;

        ChainRunner(Task first, long order) {
            this.first = first;
            this.order = order;
        }

        @Override
        public void run() {
            first.run(null);
        }

        @Override
        public int compareTo(ChainRunner other) {
            if (first.priority != other.first.priority) {
                return first.priority > other.first.priority ? -1 : 1;
            }
            return Long.compare(order, other.order);
        }
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        final String name;

        final ThreadGroup group = new ThreadGroup("Task");

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(group, r, name);
            thread.setDaemon(true);
            return thread;
        }

        boolean made(Thread thread) {
            return thread.getThreadGroup() == group;
        }
    }
}

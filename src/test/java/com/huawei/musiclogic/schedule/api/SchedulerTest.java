/*
 * Checks the Scheduler's delivery rules with an EchoLogic module: a command runs on a worker
 * thread and gives its result to the request's callback and to any callback registered under the
 * bound name. The first test shows the result reaching a live host on the main looper, then shows
 * a later result dropped for a host that has been garbage-collected while the named callback still
 * gets it. The second test pauses two login-checked tasks and resumes one twice and cancels the
 * other. MainThread.init runs before each test, and waitFor idles the main looper so that posted
 * deliveries arrive.
 */
package com.huawei.musiclogic.schedule.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.LoginCheckedTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Commands run off the main thread; their results reach the host on the main thread while the host
 * lives, and are dropped once it is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SchedulerTest {

    /** A logic module the way the services are built: bind the request to a name, run a command. */
    static class EchoLogic extends Scheduler {
        /**
         * bindTo comes before execute, so the callback registered as "echo" gets the result too.
         * The second value is the worker thread, which the test compares with its own.
         */
        void echo(final DownloadDispatcher request, final String text, final CountDownLatch go) {
            bindTo(request, "echo");
            new Command() {
                @Override
                protected void doExecute(Object... args) {
                    // Blocks until the latch opens or 5 s pass; a zero-count latch returns at
                    // once.
                    await(go);
                    request.getCallback().deliverResult(new DownloadRequest2(request), text, Thread.currentThread());
                }
            }.execute();
        }
    }

    /** A screen: its callbacks are hosted by its registry, results go to the sink. */
    static class Host {
        /**
         * Each Recorder of this host is built on this registry. In the gone-host case, no result
         * reaches a host's Recorder once the Host object is unreachable.
         */
        final HostRegistry registry = new HostRegistry();

        DownloadDispatcher request(final List<Object[]> sink) {
            // The dispatcher's name "Host" comes back as the result's data.
            return new DownloadDispatcher("Host", new Recorder(registry, sink));
        }
    }

    static class Recorder extends HostedCallback {
        final List<Object[]> sink;

        Recorder(HostRegistry registry, List<Object[]> sink) {
            super(registry);
            this.sink = sink;
        }

        @Override
        public void onResult(ScheduleResult result, Object... args) {
            // Records the looper of the delivering thread so the test can require the main looper.
            sink.add(new Object[] { "result", result, args, Looper.myLooper() });
        }

        @Override
        public void onPause(PauseReason reason, String continueId, Object... args) {
            sink.add(new Object[] { "pause", reason, continueId });
        }

        @Override
        public void onCancel(PauseReason reason) {
            sink.add(new Object[] { "cancel", reason });
        }
    }

    private final EchoLogic logic = new EchoLogic();

    @Before
    public void setUp() {
        MainThread.init();
    }

    @Test
    public void resultReachesLiveHostOnMainThreadAndNotAGoneOne() throws Exception {
        List<Object[]> live = new CopyOnWriteArrayList<>();
        List<Object[]> byName = new CopyOnWriteArrayList<>();
        Host host = new Host();
        // A null registry ties this callback to no host, so byName counts every "echo" result: one
        // after the first echo, two after the second.
        logic.registerCallback("echo", new Recorder(null, byName));
        logic.echo(host.request(live), "hi", new CountDownLatch(0));
        waitFor(live, 1);

        // The Recorder's array holds the tag at [0], the result at [1], the args at [2] and the
        // looper at [3].
        Object[] args = (Object[]) live.get(0)[2];
        assertEquals("hi", args[0]);
        assertNotSame(Thread.currentThread(), args[1]);
        assertSame(Looper.getMainLooper(), live.get(0)[3]);
        assertEquals("Host", ((ScheduleResult) live.get(0)[1]).data);
        waitFor(byName, 1);

        List<Object[]> gone = new CopyOnWriteArrayList<>();
        // A latch with count 1 holds the command back until the host has been collected.
        CountDownLatch go = new CountDownLatch(1);
        Host finished = new Host();
        logic.echo(finished.request(gone), "late", go);
        WeakReference<Host> ref = new WeakReference<>(finished);
        finished = null;
        // Up to 50 GC rounds 20 ms apart, about 1 s. The assertNull makes sure the host was gone
        // before the command is released.
        for (int i = 0; i < 50 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(ref.get());
        go.countDown();
        // byName reaching 2 proves that the command ran, so an empty gone list means its result
        // was dropped and not merely late.
        waitFor(byName, 2);
        assertEquals(0, gone.size());
        // Keeps the first host strongly reachable through the GC loop.
        Reference.reachabilityFence(host);
    }

    @Test
    public void loginCheckedCommandPausesThenResumesOrCancelsOnce() throws Exception {
        final List<Object[]> sink = new CopyOnWriteArrayList<>();
        final List<String> ran = new CopyOnWriteArrayList<>();
        Host host = new Host();
        DownloadDispatcher request = host.request(sink);
        // Both tasks share one callback. Since isAccountReady is false, each one pauses with
        // Unlogin and hands its continue id at index [2].
        for (int i = 0; i < 2; i++) {
            new LoginCheckedTask(request.getCallback()) {
                @Override
                protected boolean isAccountReady() {
                    return false;
                }

                @Override
                protected PauseReason requiredState() {
                    return PauseReason.Unlogin;
                }

                @Override
                protected void execute2(Object... args) {
                    ran.add((String) args[0]);
                }
            }.execute("task" + i);
        }
        waitFor(sink, 2);
        String first = (String) sink.get(0)[2];
        String second = (String) sink.get(1)[2];
        assertEquals(PauseReason.Unlogin, sink.get(0)[1]);

        // Continuing the same id twice must run the task only once. Continuing with false cancels,
        // and that yields the third entry.
        logic.continueCommand(first, true);
        logic.continueCommand(first, true);
        logic.continueCommand(second, false);
        waitFor(sink, 3);
        assertEquals("cancel", sink.get(2)[0]);
        // Waits up to 1 s for a run, then 50 ms more so that a duplicate run would show up in the
        // count.
        for (int i = 0; i < 100 && ran.isEmpty(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        assertEquals(1, ran.size());
        // Only the prefix is checked, so the test holds whichever task paused first.
        assertTrue(ran.get(0).startsWith("task"));
        Reference.reachabilityFence(host);
    }

    /**
     * Up to 500 passes of 10 ms, which is 5 s. The final check needs the exact size, so an extra
     * delivery also fails.
     */
    private static void waitFor(List<Object[]> sink, int size) throws InterruptedException {
        for (int i = 0; i < 500 && sink.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(size, sink.size());
    }

    /**
     * The timeout result is ignored; on interrupt the flag is restored and the method returns.
     */
    private static void await(CountDownLatch latch) {
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

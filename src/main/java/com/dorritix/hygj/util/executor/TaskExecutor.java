/*
 * Runs submitted Runnables on a thread pool that is built lazily from the constructor's core size,
 * max size and keep-alive, given in milliseconds. execute always calls ensureExecutor first, and
 * ensureExecutor builds a fresh pool when none exists or the current one has been shut down or has
 * terminated. The pool uses an unbounded queue, so once the core threads are busy, further tasks
 * wait in the queue. Any task the pool rejects is dropped without an exception.
 */
package com.dorritix.hygj.util.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    ThreadPoolExecutor executor;
    private int corePoolSize;
    private int maxPoolSize;
    private long keepAliveTime;

    public TaskExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveTime = keepAliveTime;
    }

    private void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            // The lock is the class object, so pool creation is serialized across every
            // TaskExecutor instance and not only this one; the second check inside the lock keeps
            // two threads from both building a pool.
            synchronized (TaskExecutor.class) {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    // With an unbounded LinkedBlockingQueue the pool does not start threads beyond
                    // corePoolSize. DiscardPolicy drops rejected tasks silently.
                    executor = new ThreadPoolExecutor(
                            corePoolSize,
                            maxPoolSize,
                            keepAliveTime,
                            TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<>(),
                            Executors.defaultThreadFactory(),
                            new ThreadPoolExecutor.DiscardPolicy()
                    );
                }
            }
        }
    }

    public void execute(Runnable task) {
        ensureExecutor();
        executor.execute(task);
    }

}

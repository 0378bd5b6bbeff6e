/*
 * Lazily creates one shared TaskExecutor with five core and five max threads and a 3000 ms
 * keep-alive, guarded by double-checked locking on a volatile field.
 */
package com.dorritix.hygj.util.executor;

public class TaskExecutorHolder {
    static volatile TaskExecutor instance;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutorHolder.class) {
                if (instance == null) {
                    instance = new TaskExecutor(5, 5, 3000);
                }
            }
        }
        return instance;
    }

}

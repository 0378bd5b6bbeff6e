/*
 * Runs a looper thread that owns a BarcodeDecodeHandler; getHandler waits on a latch until run has
 * created the handler, so callers never see it unset before startup.
 */
package com.dorritix.hygj.camera;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

// 解码线程
final class DecodeThread extends Thread {

    private Handler callbackHandler;
    private Handler workerHandler;
    private final CountDownLatch readyLatch = new CountDownLatch(1);

    DecodeThread(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    Handler getHandler() {
        try {
            // An interrupt is swallowed, and the handler may then still be null.
            readyLatch.await();
        } catch (InterruptedException ie) {
        }
        return workerHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        workerHandler = new BarcodeDecodeHandler(callbackHandler);
        readyLatch.countDown();
        Looper.loop();
    }
}

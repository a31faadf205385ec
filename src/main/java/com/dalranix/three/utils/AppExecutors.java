/*
 * Bundles three executors so callers pick a thread by the kind of work: one background thread for
 * disk, a pool of three threads for network and one that posts to the main looper. The
 * three-argument constructor accepts any executors instead.
 */
package com.dalranix.three.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    /**
     * The default is a single thread, so disk tasks run one at a time in the order they were
     * submitted.
     */
    private final Executor diskIO;

    private final Executor networkIO;

    private final Executor mainThread;

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Posts instead of running directly, so the command runs later even when execute is
            // called on the main thread.
            mainThreadHandler.post(command);
        }
    }
}

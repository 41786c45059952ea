/*
 * Base class of the presenters: each subclass implements onDestroy to stop its work, and
 * background tasks run on the shared static executors.
 */
package com.selranix.lpsp.presenters;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Presenter的基类，
 *
 */
public abstract class Presenter {


    public static ExecutorService SINGLE_TASK_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * At most fifteen tasks run at once across all users of this pool, and further ones wait in
     * its queue.
     */
    public static ExecutorService LIMITED_TASK_EXECUTOR = Executors.newFixedThreadPool(15);
    public static ExecutorService FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();


    public abstract  void onDestroy();
}

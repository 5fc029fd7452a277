/*
 * One shared cached pool that reuses idle threads and creates new ones on demand.
 */
package app.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    public static ExecutorService executor = Executors.newCachedThreadPool();
}

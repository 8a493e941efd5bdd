/*
 * Starts an AsyncTask on the shared thread pool, so tasks can run in parallel.
 */
package unnamed;

import android.os.AsyncTask;

public class TaskExecutor {

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}

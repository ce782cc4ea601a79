package app.task.callback;

/**
 * Result of a task run by ExecutorHolder; both methods are called on the pool thread that ran it.
 */
public interface TaskCallback<T> {
    /**
     * Called on the pool thread, so UI work must be posted to the main thread.
     */
    void onSuccess(T result);

    void onFailure(Throwable e);
}

/*
 * Keeps owner and task from construction until run, which an executor calls later; the listener is
 * looked up at that point, not when the notification is posted.
 */
package app.tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/**
 * Posted by ExecutorCompleteListener: tells its failure listener, read under its lock, about the
 * task's exception. A listener cleared meanwhile is not called.
 */
public final class FailureNotification implements Runnable {
    public final ExecutorCompleteListener<?> owner;
    public final Task<?> task;

    public FailureNotification(ExecutorCompleteListener<?> owner, Task<?> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        // Holding owner.lock for the call keeps the listener from being cleared between the null
        // check and onFailure.
        synchronized (owner.lock) {
            OnFailureListener listener = owner.listener;
            if (listener != null) {
                listener.onFailure(task.getException());
            }
        }
    }
}

package a3;

import app.tasks.ExecutorCompleteListener;
import app.tasks.e_2;
import app.tasks.h_2;

/**
 * Posted by ExecutorCompleteListener: tells its failure listener, read under its lock, about the
 * task's exception. A listener cleared meanwhile is not called.
 */
public final class n0_2 implements Runnable {
    public final ExecutorCompleteListener<?> owner;
    public final h_2<?> task;

    public n0_2(ExecutorCompleteListener<?> owner, h_2<?> task, int kind) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (owner.lock) {
            e_2 listener = owner.listener;
            if (listener != null) {
                listener.onFailure(task.g());
            }
        }
    }
}

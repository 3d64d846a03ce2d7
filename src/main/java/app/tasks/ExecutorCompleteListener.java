package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ExecutorCompleteListener<TResult> implements OnCompleteListener<TResult>
{

    public final Object lock = new Object();
    public final Executor executor;

    public OnFailureListener listener;
	
	/**
	 * Returns early when the task succeeded or was cancelled, or when listener is null. Only the null
	 * check holds the lock, and the posted work runs later on the executor.
	 */
	@Override
    public final void onComplete(Task<TResult> task) {
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }
        synchronized (lock) {
            if (listener == null) { 
                return;
            }
        }
        executor.execute(new FailureNotification(this, task));
    }
	
	public ExecutorCompleteListener(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

}

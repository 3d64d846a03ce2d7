package app.tasks;

import a3.n0_2;

import java.util.concurrent.Executor;

import app.tasks.e_2;
import app.tasks.h_2;
import app.tasks.u_2;

public final class ExecutorCompleteListener<TResult> implements u_2<TResult>
{

    public final Object lock = new Object();
    public final Executor executor;

    public e_2 listener;
	
	/**
	 * Returns early when task.k() or task.i() is true, or when listener is null. Only the null
	 * check holds the lock, and the posted work runs later on the executor.
	 */
	@Override
    public final void a(h_2<TResult> task) {
        if (task.k() || task.i()) {
            return;
        }
        synchronized (lock) {
            if (listener == null) { 
                return;
            }
        }
        executor.execute(new n0_2(this, task, 1));
    }
	
	public ExecutorCompleteListener(Executor _executor, e_2 _listener) {
        executor = _executor;
        listener = _listener;
    }

}

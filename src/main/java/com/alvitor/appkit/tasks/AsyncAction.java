package com.alvitor.appkit.tasks;

import com.alvitor.appkit.logging.AppLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A unit of background work that starts itself when constructed: compute() runs on a worker
 * thread, then onResult gets its value, or onFailure what it threw. Both are called on that same
 * worker thread.
 */
public abstract class AsyncAction<T> {
	private static final String TAG = "AsyncAction";
	private static final AtomicInteger COUNT = new AtomicInteger();
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "AsyncAction-" + COUNT.incrementAndGet());
		thread.setDaemon(true);
		return thread;
	});

	private final String name;

	public AsyncAction() {
		this("AsyncAction");
	}

	public AsyncAction(String name) {
		this.name = name;
		EXECUTOR.execute(this::run);
	}

	private void run() {
		T result;
		try {
			result = compute();
		} catch (Throwable e) {
			AppLogger.error(TAG, name + " failed", e);
			onFailure(e);
			return;
		}
		onResult(result);
	}

	public abstract T compute() throws Exception;

	public abstract void onResult(T result);

	public void onFailure(Throwable e) {
	}
}

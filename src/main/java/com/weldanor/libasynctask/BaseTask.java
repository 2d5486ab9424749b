package com.weldanor.libasynctask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A background job with a UI step before and after it. call() does the work off the main thread
 * (getUrlString() gives the url it was started with); setUiBeforeLoading() and
 * setDataAfterLoading(result) run on the main thread.
 */
public abstract class BaseTask<T> implements Callable<T> {

    private String urlString;

    @Override
    public abstract T call();

    public void setUiBeforeLoading() {
    }

    public void setDataAfterLoading(T data) {
    }

    public String getUrlString() {
        return urlString;
    }

    /**
     * Runs call() on a new thread; its result is handed to setDataAfterLoading through the main
     * Looper.
     */
    public void startAsync(String url) {
        urlString = url;
        setUiBeforeLoading();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            T result = call();
            mainHandler.post(() -> setDataAfterLoading(result));
        }).start();
    }

    /**
     * Runs call() on a new thread and waits for it at most timeoutMs. The result (null when the
     * time ran out or call() failed) goes to setDataAfterLoading on the calling thread and is
     * returned.
     */
    public T startSync(String url, int timeoutMs) {
        urlString = url;
        setUiBeforeLoading();
        FutureTask<T> task = new FutureTask<>(this);
        new Thread(task).start();
        T result = null;
        try {
            result = task.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            e.printStackTrace();
            task.cancel(true);
        }
        setDataAfterLoading(result);
        return result;
    }
}

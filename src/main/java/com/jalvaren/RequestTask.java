/*
 * Runs a reflected method on a new thread for each request and hands the outcome to the main
 * thread. setParams records the target and arguments, registers the task in a static map keyed by
 * its model, and starts the thread. run finds the method whose MethodId matches, invokes it, and
 * wraps either the value or the error in a RequestResult. A main-thread post removes the map entry
 * before calling the handler, so isPending stays true from the start until just before delivery.
 */
package com.jalvaren;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * One request: runs the method marked {@code @MethodId(methodId)} of its target off the main
 * thread, then hands the result to its {@link ResultHandler} on the main thread. While it runs it
 * is pending for its model, so a screen that asks again for the same model takes it over.
 */
public class RequestTask implements Runnable {

    /**
     * Shared by all tasks and threads, so every access locks on the map itself. Keys are models
     * compared by equals and hashCode, and a second request for the same model replaces the first
     * one's entry.
     */
    private static final Map<ActionEvent, RequestTask> pending = new HashMap<>();

    private final ResultHandler handler;

    private final ActionEvent callback;

    private final long methodId;

    private final String name;

    private Object target;

    private Object[] params;

    RequestTask(ResultHandler handler, ActionEvent callback, long methodId, String name) {
        this.handler = handler;
        this.callback = callback;
        this.methodId = methodId;
        this.name = name;
    }

    public static boolean isPending(ActionEvent callback) {
        synchronized (pending) {
            return pending.containsKey(callback);
        }
    }

    static RequestTask getPending(ActionEvent callback) {
        synchronized (pending) {
            return pending.get(callback);
        }
    }

    ResultHandler getHandler() {
        return handler;
    }

    /** Sets the object whose method runs and the method's arguments, and starts the request. */
    public void setParams(Object target, Object... params) {
        // The fields are set before the thread starts, and Thread.start makes these writes visible
        // to the new thread.
        this.target = target;
        this.params = params;
        synchronized (pending) {
            pending.put(callback, this);
        }
        // Without a name the thread is called request- followed by the id, for example request-12.
        new Thread(this, name != null ? name : "request-" + methodId).start();
    }

    @Override
    public void run() {
        RequestResult result;
        try {
            result = new RequestResult(callback, findMethod().invoke(target, params), null);
        } catch (InvocationTargetException e) {
            // Unwraps an exception thrown by the method itself: an ApiException passes through
            // unchanged, and anything else is wrapped in a new ApiException.
            Throwable cause = e.getCause();
            result = new RequestResult(callback, null,
                    cause instanceof ApiException ? (ApiException) cause : new ApiException(cause));
        } catch (Exception e) {
            // Covers failures around the call itself, such as no matching method,
            // IllegalAccessException, or arguments that do not fit the method.
            result = new RequestResult(callback, null, new ApiException(e));
        }
        final RequestResult finished = result;
        // Posting puts both the map removal and the delivery on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    // Removes by model, so if a newer task has since taken this model's entry,
                    // that entry is removed here.
                    pending.remove(callback);
                }
                handler.deliver(finished);
            }
        });
    }

    private Method findMethod() throws NoSuchMethodException {
        // getMethods lists only public methods, inherited ones included, so an annotated
        // non-public method is never found. If two methods share an id, whichever comes first in
        // the returned array wins.
        for (Method method : target.getClass().getMethods()) {
            MethodId id = method.getAnnotation(MethodId.class);
            if (id != null && id.id() == methodId) {
                return method;
            }
        }
        throw new NoSuchMethodException("@MethodId(" + methodId + ") in " + target.getClass());
    }
}

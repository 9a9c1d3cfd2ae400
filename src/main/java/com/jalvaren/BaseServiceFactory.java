/*
 * getService is a lazy per-class cache: the first call for a class asks createService, and later
 * calls return the stored instance. It is synchronized, so two threads asking at once get one
 * instance.
 */
package com.jalvaren;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates each service once, on first request, and hands out the same instance afterwards.
 * Subclasses say how each class is built in {@link #createService}.
 */
public abstract class BaseServiceFactory {

    protected final QueryContext context;

    /**
     * Keyed by the requested class; each class maps to the one instance built for it.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();

    public BaseServiceFactory(QueryContext context) {
        this.context = context;
    }

    public synchronized <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        // A null from createService is not cached, so that class would be built again on the next
        // call.
        if (service == null) {
            // The app runs in one process, named after its package.
            service = createService(serviceClass, context.getPackageName());
            services.put(serviceClass, service);
        }
        // cast checks the stored object against the requested class at run time.
        return serviceClass.cast(service);
    }

    /** Builds the service; the base knows none, so a class no subclass builds is an error. */
    protected <T> T createService(Class<T> serviceClass, String processName) {
        throw new IllegalArgumentException("No service " + serviceClass.getName() + " in " + processName);
    }
}

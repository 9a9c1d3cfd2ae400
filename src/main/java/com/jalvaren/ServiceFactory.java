/*
 * Creates each service by matching the requested class, and falls back to the base factory for any
 * other class. Dependencies are fetched through the typed getters: AdLoader needs
 * NetworkQueryProxy, which needs NetworkQuery, which is built with a fresh ReferrerRequestBuilder.
 * The typed getters are thin wrappers over getService.
 */
package com.jalvaren;

import com.jalvaren.ui.FreshApp;

/**
 * Provides service instances by class.
 */
public class ServiceFactory extends BaseServiceFactory {

    private FreshApp app;

    public ServiceFactory(FreshApp app) {
        super(app);
        this.app = app;
    }

    @Override
    protected <T> T createService(Class<T> serviceClass, String processName) {
        // Classes are compared by identity, so a subclass of a listed type falls through to the
        // base factory.
        if (serviceClass == ModelProvider.class) {
            return (T) new ModelProvider<>();
        } else if (serviceClass == AdLoader.class) {
            // Requesting AdLoader therefore first resolves NetworkQueryProxy and then
            // NetworkQuery.
            return (T) new AdLoader(context, getNetworkQueryProxy());
        } else if (serviceClass == NetworkQueryProxy.class) {
            return (T) new NetworkQueryProxy(getNetworkQuery(), context);
        } else if (serviceClass == NetworkQuery.class) {
            return (T) new NetworkQuery(context, new ReferrerRequestBuilder());
        } else if (serviceClass == AppJob.class) {
            // AppJob, CurrentProfile and AlertFlags cast context to FreshApp, so this factory
            // needs a FreshApp as its context.
            return (T) new AppJob((FreshApp) context);
        } else if (serviceClass == ReportStub.class) {
            return (T) new ReportStub();
        } else if (serviceClass == Panel.class) {
            return (T) new Panel(context);
        } else if (serviceClass == CurrentProfile.class) {
            return (T) new CurrentProfile((FreshApp) context);
        } else if (serviceClass == AlertFlags.class) {
            return (T) new AlertFlags((FreshApp) context);
        }
        return super.createService(serviceClass, processName);
    }

    public ModelProvider getHolder() {
        return getService(ModelProvider.class);
    }

    public AdLoader getWebRequester() {
        return getService(AdLoader.class);
    }

    public NetworkQueryProxy getNetworkQueryProxy() {
        return getService(NetworkQueryProxy.class);
    }

    public NetworkQuery getNetworkQuery() {
        return getService(NetworkQuery.class);
    }

    public AppJob getAppJob() {
        return getService(AppJob.class);
    }

    public Panel getPanel() {
        return getService(Panel.class);
    }

    public ReportStub getReporter() {
        return getService(ReportStub.class);
    }

    public CurrentProfile getCurrentProfile() {
        return getService(CurrentProfile.class);
    }

    public AlertFlags getAlertFlags() {
        return getService(AlertFlags.class);
    }
}

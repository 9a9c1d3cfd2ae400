/*
 * Lazily creates a single SessionModel per store, keyed by its class's simple name, and restores
 * its status before caching it. Later calls return the cached instance.
 */
package com.jalvaren;

public class ModelProvider<T extends ActionEvent>  extends ModelStore {

    public SessionModel obtainModel() {
        String modelKey = SessionModel.class.getSimpleName();
        SessionModel model = (SessionModel) models.get(modelKey);
        if (model == null) {
            model = new SessionModel();
            restoreStatus(model);
            models.put(modelKey, model);

        }

        return model;
    }
}

/*
 * Saves and restores each model's integer status as a string in Prefs, under a key built from the
 * model's class simple name.
 */
package com.jalvaren;

import java.util.HashMap;
import java.util.Map;

/**
 * Models kept by their class's simple name. A model's status is also kept in {@link Prefs}, so
 * that a later start of the app gets back the answer an earlier one received.
 */
public class ModelStore {

    /**
     * Keyed by simple name, so two model classes with the same simple name share one entry.
     */
    protected final Map<String, ActionEvent> models = new HashMap<>();

    /** Keeps the model's status for later starts. */
    public void saveStatus(ActionEvent model) {
        Prefs.getInstance().putString(statusKey(model), String.valueOf(model.getStatus()));
    }

    /** Gives a new model the status an earlier start kept, if any. */
    protected void restoreStatus(ActionEvent model) {
        String status = Prefs.getInstance().getString(statusKey(model), null);
        if (status != null) {
            // A stored value that is not a number makes parseInt throw NumberFormatException.
            model.setStatus(Integer.parseInt(status));
        }
    }

    private static String statusKey(ActionEvent model) {
        // All instances of one class share one key, so the latest save wins; for example,
        // MemoryEvent uses the key status_MemoryEvent.
        return "status_" + model.getClass().getSimpleName();
    }
}

/*
 * Single-method hook a dialog calls on confirmation; it has no arguments.
 */
package com.jalvaren;

/**
 * What a confirm dialog runs when its confirm button is pressed.
 */
public interface ActionCallback {

    void onConfirm();
}

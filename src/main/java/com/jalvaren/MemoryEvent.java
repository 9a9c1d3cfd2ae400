/*
 * An event that carries only a status and adds nothing to ActionEvent.
 */
package com.jalvaren;

/** The memory reading is in ({@link DeviceScanner#loadMemoryInfo}). */
public class MemoryEvent extends ActionEvent {

    public MemoryEvent(int status) {
        super(status);
    }
}

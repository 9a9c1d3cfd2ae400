/*
 * Pairs an int code with a text label; both are set once in the constructor and exposed read-only.
 */
package com.jalvaren;

public class CodedLabel {

    private int code;

    public int getCode() {
        return code;
    }

    private String label;

    public CodedLabel(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}

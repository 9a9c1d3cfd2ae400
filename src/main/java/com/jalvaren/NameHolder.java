/*
 * Wraps one name string, set once and exposed read-only.
 */
package com.jalvaren;

public class NameHolder {

    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}

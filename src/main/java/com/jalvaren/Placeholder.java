/*
 * Empty class with no fields or methods.
 */
package com.jalvaren;

public class Placeholder {
}

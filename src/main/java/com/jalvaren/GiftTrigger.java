package com.jalvaren;

/** A scene trigger that offers the gift screen. */
public class GiftTrigger {
}

package com.jalvaren;

/** What a {@link RequestProvider.ReceiverBase} gets from a broadcast. */
public class EventPayload {
}

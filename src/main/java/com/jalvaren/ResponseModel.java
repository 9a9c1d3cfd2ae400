package com.jalvaren;

/** The data a {@link RequestProvider} gives for a key. */
public class ResponseModel {
}

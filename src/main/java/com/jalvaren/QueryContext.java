package com.jalvaren;

/** What the referral request needs of the app. */
public interface QueryContext {
}

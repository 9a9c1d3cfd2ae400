package com.jalvaren;

/** Base of the statistics reporters; {@link ReportStub} is the one the app creates. */
public class BaseReport {
}

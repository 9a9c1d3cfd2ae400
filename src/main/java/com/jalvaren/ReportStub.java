/*
 * Subclass of BaseReport with no behavior of its own.
 */
package com.jalvaren;

/**
 * 上报统计
 *
 */

public class ReportStub extends BaseReport {

    public ReportStub() {
        super();
    }

}

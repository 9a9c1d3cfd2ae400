/*
 * A plain holder whose package-private fields are assigned from within the package and read
 * through getters; each field stays null until it is first assigned.
 */
package com.jalvaren;

import java.util.List;

/** The latest readings and scans of the {@link DeviceScanner}, read after their event arrives. */
public class ScanResults {

    MemoryInfo memoryInfo;

    ChargeInfo chargeInfo;

    CpuStatus cpuStatus;

    RingInfo ringInfo;

    CpuReport cpuReport;

    /**
     * Null rather than empty until an app list has been assigned.
     */
    List<AppEntry> appList;

    public MemoryInfo getMemoryInfo() {
        return memoryInfo;
    }

    public ChargeInfo getChargeInfo() {
        return chargeInfo;
    }

    public CpuStatus getCpuStatus() {
        return cpuStatus;
    }

    /** The memory in use, for the charging screen's ring. */
    public RingInfo getRingInfo() {
        return ringInfo;
    }

    public CpuReport getCpuReport() {
        return cpuReport;
    }

    public List<AppEntry> getAppList() {
        return appList;
    }
}

// Part of the stand-in for the Baidu location SDK (a device plus a cloud), which cannot be had here.
package com.baidu.location;

/**
 * Part of the Baidu location SDK stand-in (see LocationClient): what a client reports to.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    /** Diagnostics about why fixes fail; the default ignores them. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}

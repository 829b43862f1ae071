/*
 * Implements Titanium's external-module bootstrap hook by handing the call straight to a native
 * method.
 */
package com.revmob.ti.android;

import org.appcelerator.kroll.KrollExternalModule;

public class RevMobBootstrap implements KrollExternalModule {
    @Override
    public void bootstrap() {
        nativeBootstrap();
    }

    private native void nativeBootstrap();
}

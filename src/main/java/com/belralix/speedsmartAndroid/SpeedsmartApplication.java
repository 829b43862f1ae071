/*
 * Starts the Titanium application in a fixed order: base setup, app metadata, asset decryption,
 * then a V8 JavaScript runtime with two external native modules. After the runtime is initialised,
 * it runs the post-create step, the advertising module's start-up hook and the metadata
 * registration for both modules.
 */
package com.belralix.speedsmartAndroid;

public final class SpeedsmartApplication
    extends org.appcelerator.titanium.TiApplication
{
	private static final String TAG = "SpeedsmartApplication";

	public void onCreate() 
	{
        super.onCreate();

        // appInfo is assigned before postAppInfo runs, so that call sees this metadata object.
        appInfo = new SpeedsmartAppInfo(this);
        postAppInfo();

        org.appcelerator.kroll.util.KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
        org.appcelerator.kroll.runtime.v8.V8Runtime runtime = new org.appcelerator.kroll.runtime.v8.V8Runtime();
        {
            // Each JavaScript module id is bound to its bootstrap class, and these bindings must
            // be in place before KrollRuntime.init receives the runtime.
            runtime.addExternalModule("ti.map", ti.map.MapBootstrap.class);
			runtime.addExternalModule("com.revmob.ti.android", com.revmob.ti.android.RevMobBootstrap.class);
        }
        org.appcelerator.kroll.KrollRuntime.init(this, runtime);

        postOnCreate();
        // This records descriptive module info (name, id, version, license), separate from the
        // bootstrap binding made above.
        org.appcelerator.kroll.KrollModule.addCustomModuleInfo(new org.appcelerator.kroll.KrollModuleInfo(
            "map",
            "ti.map",
            "f0d8fd44-86d2-4730-b67d-bd454577aeee",
            "2.3.10",
            "External version of Map module to support new Google Map v2 sdk",
            "Alex Example",
            "Apache Public License v2",
            "Copyright (c) 2013-2016 by Appcelerator, Inc."
        ));
        com.revmob.titanium.RevMobModule.onAppCreate(this);
        org.appcelerator.kroll.KrollModule.addCustomModuleInfo(new org.appcelerator.kroll.KrollModuleInfo(
            "revmob-wrapper",
            "com.revmob.ti.android",
            "212be6c8-b381-4e2a-8651-2ade64969e6e",
            "9.2.0",
            "RevMob Titanium module for Android",
            "RevMob",
            "Specify your license",
            "Copyright (c) 2015 by RevMob"
        ));
    }

	/**
	 * Left empty, so the root activity's custom-module check does nothing for this app.
	 */
	@Override
	public void verifyCustomModules(org.appcelerator.titanium.TiRootActivity rootActivity) 
	{
	}
}

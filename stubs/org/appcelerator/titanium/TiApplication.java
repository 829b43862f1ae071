// Stand-in for the Titanium app runtime's Application (a host program, not rebuilt): only the
// members the app's files use. It runs no JavaScript.
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public abstract class TiApplication extends Application {
	private static final String TAG = "TiApplication";
	private static TiApplication instance;

	protected ITiAppInfo appInfo;
	Activity currentActivity;

	public static TiApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/** The root activity last created. */
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void postAppInfo() {
		Log.i(TAG, "app " + appInfo.getId() + " " + appInfo.getName() + " " + appInfo.getVersion());
	}

	public void postOnCreate() {
		Log.i(TAG, "postOnCreate");
	}

	public void verifyCustomModules(TiRootActivity rootActivity) {
		Log.i(TAG, "verifyCustomModules");
	}
}

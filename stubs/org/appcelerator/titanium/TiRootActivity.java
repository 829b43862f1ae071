// Stand-in for the Titanium app runtime's root activity (a host program, not rebuilt).
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class TiRootActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TiApplication app = TiApplication.getInstance();
		app.currentActivity = this;
		Log.i("TiRootActivity", "current activity " + getClass().getName());
		app.verifyCustomModules(this);
	}
}

// Stand-in for the Titanium app runtime's module base (a host program, not rebuilt): a fired event
// is logged, as there is no JavaScript to hand it to.
package org.appcelerator.kroll;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public class KrollModule {
	private static final String TAG = "KrollModule";
	private static final List<KrollModuleInfo> customModuleInfos = new ArrayList<>();

	public KrollModule() {
	}

	public void fireEvent(String event, Object data) {
		Log.i(TAG, "fireEvent " + event + " " + data);
	}

	public static void addCustomModuleInfo(KrollModuleInfo info) {
		customModuleInfos.add(info);
		Log.i(TAG, "module info " + info.id + " " + info.version);
	}
}

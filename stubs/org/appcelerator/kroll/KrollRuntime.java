// Stand-in for the Titanium app runtime's JavaScript runtime base (a host program, not rebuilt).
package org.appcelerator.kroll;

import android.content.Context;

public abstract class KrollRuntime {
	private static KrollRuntime instance;

	/** Keeps the runtime and starts it. */
	public static void init(Context context, KrollRuntime runtime) {
		instance = runtime;
		runtime.initRuntime();
	}

	protected abstract void initRuntime();
}

// Stand-in for the Titanium app runtime's logger (a host program, not rebuilt).
package org.appcelerator.kroll.common;

public final class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}

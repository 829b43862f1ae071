// Stand-in for the RevMob ad SDK's client (an ad service, not rebuilt): keeps the SDK's name and
// version; it reaches no network.
package com.revmob.client;

public final class RevMobClient {
	private static String sdkName;
	private static String sdkVersion;

	public static void setSDKName(String name) {
		sdkName = name;
	}

	public static void setSDKVersion(String version) {
		sdkVersion = version;
	}

	public static String getSDKName() {
		return sdkName;
	}

	public static String getSDKVersion() {
		return sdkVersion;
	}
}

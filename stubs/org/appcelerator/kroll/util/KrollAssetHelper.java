// Stand-in for the Titanium app runtime's asset reader (a host program, not rebuilt): it keeps the
// app's decryptor; with no scripts to run, nothing reads through it.
package org.appcelerator.kroll.util;

import android.util.Log;

public final class KrollAssetHelper {
	private static AssetCrypt assetCrypt;

	public interface AssetCrypt {
		String readAsset(String path);
	}

	public static void setAssetCrypt(AssetCrypt crypt) {
		assetCrypt = crypt;
		Log.i("KrollAssetHelper", "asset crypt " + crypt.getClass().getName());
	}
}

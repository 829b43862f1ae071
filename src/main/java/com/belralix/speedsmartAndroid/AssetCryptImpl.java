package com.belralix.speedsmartAndroid;

/**
 * The app's bundled-asset decryptor. This build bundles no encrypted asset, so it decodes nothing:
 * every path reads as null and the runtime falls back to the plain asset.
 */
public final class AssetCryptImpl implements org.appcelerator.kroll.util.KrollAssetHelper.AssetCrypt
{
	/**
	 * The path is not read: every path, including null or empty, gives null.
	 */
	public String readAsset(String path)
	{
		return null;
	}
}

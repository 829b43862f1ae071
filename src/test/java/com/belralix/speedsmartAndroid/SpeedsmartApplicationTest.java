/*
 * Checks under Robolectric that opening the launcher activity starts the runtime in a fixed order,
 * read from the log lines of a few runtime tags. It also checks that the maps receive permission
 * is the same constant in both Manifest classes, is requested by the app and is
 * signature-protected.
 */
package com.belralix.speedsmartAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SpeedsmartApplicationTest
{
	/**
	 * Only lines under these tags enter the compared trace; lines under any other tag are dropped
	 * before the comparison.
	 */
	private static final List<String> RUNTIME_TAGS = List.of("TiApplication", "KrollAssetHelper", "V8Runtime",
			"KrollModule", "[RevMob Titanium]", "TiRootActivity");

	@Test
	public void startHandsTheRuntimeItsAppAndModulesThenOpensTheLauncherActivity()
	{
		// setup() takes the activity through create, start and resume, and the Application is
		// created before it, so every expected line has been logged by now.
		SpeedsmartActivity activity = Robolectric.buildActivity(SpeedsmartActivity.class).setup().get();

		assertTrue(RuntimeEnvironment.getApplication() instanceof SpeedsmartApplication);
		// TiRootActivity.onCreate stores itself in the instance that TiApplication.onCreate kept,
		// which is why its line comes last in the trace.
		assertSame(activity, TiApplication.getInstance().getCurrentActivity());
		// The base verifyCustomModules line is absent: the app's empty override runs instead.
		assertEquals(List.of(
				"TiApplication: app com.belralix.speedsmartAndroid SpeedSmart 2.0.0",
				"KrollAssetHelper: asset crypt com.belralix.speedsmartAndroid.AssetCryptImpl",
				"V8Runtime: bootstrap ti.map",
				"V8Runtime: bootstrap com.revmob.ti.android",
				"TiApplication: postOnCreate",
				"KrollModule: module info ti.map 2.3.10",
				"[RevMob Titanium]: inside onAppCreate",
				"KrollModule: module info com.revmob.ti.android 9.2.0",
				"TiRootActivity: current activity com.belralix.speedsmartAndroid.SpeedsmartActivity"),
				ShadowLog.getLogs().stream().filter(item -> RUNTIME_TAGS.contains(item.tag))
						.map(item -> item.tag + ": " + item.msg).collect(Collectors.toList()));
	}

	@Test
	public void mapsReceivePermissionIsDeclaredAndRequested() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		PackageManager packages = app.getPackageManager();

		assertEquals(Manifest.permission.MAPS_RECEIVE, ti.modules.titanium.ui.Manifest.permission.MAPS_RECEIVE);
		// Without GET_PERMISSIONS the requestedPermissions array is not filled in.
		assertTrue(Arrays.asList(packages.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
				.requestedPermissions).contains(Manifest.permission.MAPS_RECEIVE));
		// Signature protection lets only apps signed with the same certificate hold the
		// permission.
		assertEquals(PermissionInfo.PROTECTION_SIGNATURE,
				packages.getPermissionInfo(Manifest.permission.MAPS_RECEIVE, 0).protectionLevel);
	}
}

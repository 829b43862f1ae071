package com.belralix.speedsmartAndroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.revmob.titanium.RevMobModule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric: Android creates the Application from the manifest, the launcher
 * activity opens, then the ad example runs as the app's scripts would, with the app id given as
 * -DappId, and the log of what started and of each event fired is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start()
	{
		Robolectric.buildActivity(SpeedsmartActivity.class).setup();
		RevMobModule revmob = new RevMobModule();
		// An unset -DappId gives the empty string, for which the session reports that it did not
		// start.
		revmob.startSession(System.getProperty("appId", ""));
		revmob.loadBanner();
		revmob.showBanner();
		revmob.createFullscreen();
		revmob.showLoadedFullscreen();
		// Every answer is posted to the main looper, so none of their events reach the log until
		// it idles.
		shadowOf(Looper.getMainLooper()).idle();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			System.out.println(item.tag + ": " + item.msg);
	}
}

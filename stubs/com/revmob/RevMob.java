// Stand-in for the RevMob ad SDK's session (an ad service, not rebuilt): it reaches no network and
// answers every request with a blank placeholder ad. Each answer is posted to the main looper, so it
// comes after the call returns, as a network SDK's would.
package com.revmob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.revmob.ads.link.RevMobLink;
import com.revmob.client.RevMobClient;

public final class RevMob {
	private static final String TAG = "RevMob";
	private final String appId;
	private int userAgeRangeMin;

	private RevMob(String appId) {
		this.appId = appId;
	}

	/** Runs the answer on the main looper once the current call has returned. */
	public static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	public static RevMob startWithListenerForWrapper(Activity activity, String appId, final RevMobAdsListener listener) {
		Log.i(TAG, "start session " + appId);
		if (appId == null || appId.isEmpty()) {
			post(() -> listener.onRevMobSessionNotStarted("empty app id"));
		} else {
			post(listener::onRevMobSessionStarted);
		}
		return new RevMob(appId);
	}

	public void showFullscreen(Activity activity, final RevMobAdsListener listener) {
		post(() -> {
			listener.onRevMobAdReceived();
			listener.onRevMobAdDisplayed();
		});
	}

	public RevMobFullscreen createFullscreen(Activity activity, String placementId, RevMobAdsListener listener) {
		post(listener::onRevMobAdReceived);
		return new RevMobFullscreen(listener);
	}

	public RevMobFullscreen createVideo(Activity activity, RevMobAdsListener listener) {
		post(listener::onRevMobVideoLoaded);
		return new RevMobFullscreen(listener);
	}

	public RevMobFullscreen createRewardedVideo(Activity activity, RevMobAdsListener listener) {
		post(listener::onRevMobRewardedVideoLoaded);
		return new RevMobFullscreen(listener);
	}

	public RevMobLink createLink(Activity activity, RevMobAdsListener listener) {
		post(listener::onRevMobAdReceived);
		return new RevMobLink(listener);
	}

	public void openLink(Activity activity, final RevMobAdsListener listener) {
		post(() -> {
			listener.onRevMobAdReceived();
			listener.onRevMobAdClicked();
		});
	}

	public RevMobBanner createBanner(Activity activity, String placementId, RevMobAdsListener listener) {
		return new RevMobBanner(activity, listener);
	}

	public void printEnvironmentInformation(Activity activity) {
		Log.i(TAG, "SDK " + RevMobClient.getSDKName() + " " + RevMobClient.getSDKVersion() + ", app id "
				+ appId + ", minimum user age " + userAgeRangeMin);
	}

	public void setUserAgeRangeMin(int age) {
		userAgeRangeMin = age;
	}
}

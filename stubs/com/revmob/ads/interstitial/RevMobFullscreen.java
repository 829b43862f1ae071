// Stand-in for the RevMob ad SDK's fullscreen and video ads (an ad service, not rebuilt): a blank
// placeholder whose shows are reported to the listener, with no network.
package com.revmob.ads.interstitial;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

public final class RevMobFullscreen {
	private final RevMobAdsListener listener;

	public RevMobFullscreen(RevMobAdsListener listener) {
		this.listener = listener;
	}

	public void show() {
		RevMob.post(listener::onRevMobAdDisplayed);
	}

	public void showVideo() {
		RevMob.post(listener::onRevMobVideoStarted);
	}

	public void showRewardedVideo() {
		RevMob.post(() -> {
			listener.onRevMobRewardedVideoStarted();
			listener.onRevMobRewardedVideoCompleted();
		});
	}
}

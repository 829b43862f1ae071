// Stand-in for the RevMob ad SDK's listener (an ad service, not rebuilt): each callback does
// nothing unless overridden.
package com.revmob;

public class RevMobAdsListener {
	public void onRevMobSessionStarted() {}
	public void onRevMobSessionNotStarted(String message) {}
	public void onRevMobAdReceived() {}
	public void onRevMobAdNotReceived(String message) {}
	public void onRevMobAdDisplayed() {}
	public void onRevMobAdDismissed() {}
	public void onRevMobAdClicked() {}
	public void onRevMobVideoLoaded() {}
	public void onRevMobVideoNotCompletelyLoaded() {}
	public void onRevMobVideoStarted() {}
	public void onRevMobRewardedVideoLoaded() {}
	public void onRevMobRewardedVideoNotCompletelyLoaded() {}
	public void onRevMobRewardedVideoStarted() {}
	public void onRevMobRewardedVideoCompleted() {}
}

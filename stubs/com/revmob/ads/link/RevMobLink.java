// Stand-in for the RevMob ad SDK's link ad (an ad service, not rebuilt): opening it opens nothing
// and reports a click.
package com.revmob.ads.link;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

public final class RevMobLink {
	private final RevMobAdsListener listener;

	public RevMobLink(RevMobAdsListener listener) {
		this.listener = listener;
	}

	public void open() {
		RevMob.post(listener::onRevMobAdClicked);
	}
}

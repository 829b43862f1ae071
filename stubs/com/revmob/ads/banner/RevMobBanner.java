// Stand-in for the RevMob ad SDK's banner (an ad service, not rebuilt): a placeholder view of one
// solid colour, created hidden, that arrives on the main looper with no network.
package com.revmob.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

public final class RevMobBanner extends View {
	public static final int DEFAULT_WIDTH_IN_DIP = 320;
	public static final int DEFAULT_HEIGHT_IN_DIP = 50;
	private static final String TAG = "RevMobBanner";

	private final RevMobAdsListener listener;
	private boolean received;
	private boolean autoShow;
	private boolean released;

	public RevMobBanner(Context context, RevMobAdsListener listener) {
		super(context);
		this.listener = listener;
		setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
		setVisibility(GONE);
		report(() -> {
			received = true;
			listener.onRevMobAdReceived();
			if (autoShow)
				show();
		});
	}

	public void setAutoShow(boolean autoShow) {
		this.autoShow = autoShow;
		if (autoShow && received)
			show();
	}

	/** The placeholder has no creative to size: its place comes from the layout it is added to. */
	public void determineDefaultDimensions() {
	}

	public void show() {
		setVisibility(VISIBLE);
		Log.i(TAG, "shown");
		report(listener::onRevMobAdDisplayed);
	}

	public void hide() {
		setVisibility(GONE);
		Log.i(TAG, "hidden");
		report(listener::onRevMobAdDismissed);
	}

	public void release() {
		released = true;
		Log.i(TAG, "released");
	}

	private void report(Runnable callback) {
		RevMob.post(() -> {
			if (!released)
				callback.run();
		});
	}
}

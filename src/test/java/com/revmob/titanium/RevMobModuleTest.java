/*
 * Drives the ad module under Robolectric and judges each call only by the fireEvent lines that
 * KrollModule logs. Ad answers are posted to the main looper, so events() idles it before reading
 * and then clears the log, which gives each assertion just the events since the one before. Each
 * test resets the module's static state and opens the launcher activity, then checks session
 * gating, create-then-show order for each ad kind, banner placement in the content view and
 * repeated release.
 */
package com.revmob.titanium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.belralix.speedsmartAndroid.SpeedsmartActivity;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The ad module's jobs, each read from the events it fires; the display is 720x1280 pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RevMobModuleTest {
	private Activity activity;
	private RevMobModule module;

	@Before
	public void createModuleAsTheRuntimeDoes() throws Exception {
		// The module keeps its session and ads in static fields, which outlive a test.
		for (Field field : RevMobModule.class.getDeclaredFields()) {
			// Nulling every non-final static field makes each test begin with no session and no
			// ad, whatever the test before left; final fields cannot be set this way.
			if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
				field.setAccessible(true);
				field.set(null, null);
			}
		}
		activity = Robolectric.buildActivity(SpeedsmartActivity.class).setup().get();
		module = new RevMobModule();
	}

	/** The events fired since the last call, once the main looper has run. */
	private List<String> events() {
		// Idling runs the posted answers, and any that an answer posts in turn, before the log is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// A line reads fireEvent, then the name, then the data, so item 1 of the split is the
		// event name; other KrollModule lines, such as module info, are filtered out.
		List<String> events = ShadowLog.getLogsForTag("KrollModule").stream().map(item -> item.msg)
				.filter(msg -> msg.startsWith("fireEvent ")).map(msg -> msg.split(" ")[1])
				.collect(Collectors.toList());
		ShadowLog.clear();
		return events;
	}

	private void startSession() {
		module.startSession("app-id");
		assertEquals(List.of("onRevMobSessionStarted"), events());
	}

	/** The banner in the overlay that the module added last. */
	private View lastBanner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
	}

	/** Calls made as a script makes them, on its own thread: each UI-thread task is still pending after them. */
	private void fromScript(Runnable calls) throws InterruptedException {
		Thread script = new Thread(calls);
		script.start();
		// join returns once every call has returned; the test thread runs the main looper, so
		// nothing posted runs until events() idles it.
		script.join();
	}

	@Test
	public void onlyTheFirstSessionStartCounts() {
		module.startSession("");
		module.startSession("app-id");
		// The empty id makes the SDK report no session, and the later valid id fires nothing at
		// all.
		assertEquals(List.of("sessionNotStarted"), events());
	}

	@Test
	public void basicUsageFullscreenNeedsASession() {
		module.basicUsageFullscreen();
		assertEquals(List.of(), events());
		startSession();
		module.basicUsageFullscreen();
		assertEquals(List.of("onRevMobBasicUsageFullscreenReceived", "onRevMobBasicUsageFullscreenDisplayed"), events());
	}

	@Test
	public void fullscreenShowsOnlyOnceCreated() {
		startSession();
		module.showLoadedFullscreen();
		assertEquals(List.of("onRevMobFullscreenNotPreloaded"), events());
		module.createFullscreen();
		assertEquals(List.of("onRevMobFullscreenReceived"), events());
		// Only the display is reported here, because the created ad's show() posts nothing but
		// onRevMobAdDisplayed.
		module.showLoadedFullscreen();
		assertEquals(List.of("onRevMobFullscreenDisplayed"), events());
	}

	@Test
	public void videoShowsOncePerLoad() {
		startSession();
		module.showVideo();
		assertEquals(List.of("onRevMobVideoNotPreloaded"), events());
		module.createVideo();
		assertEquals(List.of("onRevMobVideoLoaded"), events());
		module.showVideo();
		module.showVideo();
		// The second show's NotPreloaded comes first: it is fired during the call, while the first
		// show's start is posted and only logged when events() idles the looper.
		assertEquals(List.of("onRevMobVideoNotPreloaded", "onRevMobVideoStarted"), events());
	}

	@Test
	public void rewardedVideoShowsOncePerLoad() {
		startSession();
		module.showRewardedVideo();
		assertEquals(List.of("onRevMobRewardedVideoNotPreloaded"), events());
		module.createRewardedVideo();
		assertEquals(List.of("onRevMobRewardedVideoLoaded"), events());
		module.showRewardedVideo();
		module.showRewardedVideo();
		assertEquals(List.of("onRevMobRewardedVideoNotPreloaded", "onRevMobRewardedVideoStarted",
				"onRevMobRewardedVideoCompleted"), events());
	}

	@Test
	public void rewardedVideoIsReadyWhenItsLoadedEventFires() {
		startSession();
		// A script that shows the video as soon as it hears that it has loaded.
		RevMobModule script = new RevMobModule() {
			@Override
			public void fireEvent(String event, Object data) {
				super.fireEvent(event, data);
				if (event.equals("onRevMobRewardedVideoLoaded"))
					showRewardedVideo();
			}
		};
		script.createRewardedVideo();
		// The show made from inside the loaded event still runs, and its posted start and
		// completion run in the same idle.
		assertEquals(List.of("onRevMobRewardedVideoLoaded", "onRevMobRewardedVideoStarted",
				"onRevMobRewardedVideoCompleted"), events());
	}

	@Test
	public void linkOpensThePreloadedLinkOnceThenTheDirectPath() {
		startSession();
		module.openLink();
		// With no link created, the SDK's direct path reports both receipt and click in one task.
		assertEquals(List.of("onRevMobLinkReceived", "onRevMobLinkClicked"), events());
		module.createLink();
		assertEquals(List.of("onRevMobLinkReceived"), events());
		module.openLink();
		assertEquals(List.of("onRevMobLinkClicked"), events());
		module.openLink();
		assertEquals(List.of("onRevMobLinkReceived", "onRevMobLinkClicked"), events());
	}

	@Test
	public void bannerLoadsHiddenAtTheBottomCentreThenShowsHidesAndReleases() {
		startSession();
		module.loadBanner();
		assertEquals(List.of("onRevMobBannerReceived"), events());
		View banner = lastBanner();
		assertEquals(View.GONE, banner.getVisibility());
		module.showBanner();
		// At xhdpi the 360dp short side is 720 px, and 720*50/320 = 112.5 is truncated to 112.
		assertEquals(List.of("onRevMobBannerDisplayed"), events());
		// The display's short side wide, 720*50/320 high, centred on the overlay's bottom edge.
		assertEquals(List.of(View.VISIBLE, 0, 720, 112, ((View) banner.getParent()).getHeight()),
				List.of(banner.getVisibility(), banner.getLeft(), banner.getWidth(), banner.getHeight(), banner.getBottom()));
		module.hideBanner();
		// Two dismissals come here: one fired by the module and one posted by the banner's own
		// hide().
		assertEquals(List.of("onRevMobBannerDismissed", "onRevMobBannerDismissed"), events());
		assertEquals(View.GONE, banner.getVisibility());
		module.releaseBanner();
		assertEquals(List.of("onRevMobBannerDismissed"), events());
		// Release fires a single dismissal and leaves the banner with no parent.
		assertNull(banner.getParent());
		module.loadBanner();
		assertEquals(List.of("onRevMobBannerReceived"), events());
		assertNotSame(banner, lastBanner());
	}

	@Test
	public void showBannerShowsABannerOnArrival() {
		startSession();
		module.showBanner();
		// With no banner loaded, showBanner loads one and shows it when it arrives.
		assertEquals(List.of("onRevMobBannerReceived", "onRevMobBannerDisplayed"), events());
		module.releaseBanner();
		module.loadBanner();
		module.showBanner();
		assertEquals(List.of("onRevMobBannerDismissed", "onRevMobBannerReceived", "onRevMobBannerDisplayed"), events());
	}

	@Test
	public void bannersNeedASession() {
		module.loadBanner();
		module.showBanner();
		module.loadCustomBanner(10, 20, 300, 40);
		module.showCustomBanner(10, 20, 300, 40);
		assertEquals(List.of(), events());
	}

	@Test
	public void aScriptGetsOneBannerOfEachKindAndMayReleaseTwice() throws InterruptedException {
		startSession();
		fromScript(() -> {
			module.loadBanner();
			module.showBanner();
			module.loadCustomBanner(10, 20, 300, 40);
			module.showCustomBanner(10, 20, 300, 40);
		});
		// Each banner posts its receipt when built and its display when shown, so the four events
		// follow posting order.
		assertEquals(List.of("onRevMobBannerReceived", "onRevMobCustomBannerReceived", "onRevMobBannerDisplayed",
				"onRevMobCustomBannerDisplayed"), events());
		fromScript(() -> {
			module.releaseBanner();
			module.releaseBanner();
			module.showBanner();
			module.hideBanner();
			module.releaseCustomBanner();
			module.releaseCustomBanner();
			module.showCustomBanner(10, 20, 300, 40);
			module.hideCustomBanner();
		});
		// Of the eight calls, only the first release of each kind fires; show and hide after a
		// release fire nothing.
		assertEquals(List.of("onRevMobBannerDismissed", "onRevMobCustomBannerDismissed"), events());
	}

	@Test
	public void customBannerIsPlacedInRawPixels() {
		startSession();
		module.showCustomBanner(10, 20, 300, 40);
		assertEquals(List.of("onRevMobCustomBannerReceived", "onRevMobCustomBannerDisplayed"), events());
		View banner = lastBanner();
		// Right is 10 + 300 = 310 and bottom is 20 + 40 = 60, so no dp scaling is applied, which
		// at xhdpi would double each number.
		assertEquals(List.of(10, 20, 310, 60),
				List.of(banner.getLeft(), banner.getTop(), banner.getRight(), banner.getBottom()));
		// The SDK's own dismissal fires under the same name as the module's.
		module.hideCustomBanner();
		assertEquals(List.of("onRevMobCustomBannerDismissed", "onRevMobCustomBannerDismissed"), events());
		module.releaseCustomBanner();
		assertEquals(List.of("onRevMobCustomBannerDismissed"), events());
		assertNull(banner.getParent());
		module.loadCustomBanner(30, 40, 200, 50);
		assertEquals(List.of("onRevMobCustomBannerReceived"), events());
		assertEquals(View.GONE, lastBanner().getVisibility());
	}

	@Test
	public void environmentInformationShowsTheSdkAppIdAndUserAge() {
		startSession();
		module.setUserAge(18);
		module.printEnvironmentInformation();
		// The events() call inside startSession cleared the SDK's start-session line, so the first
		// RevMob entry is this one.
		assertEquals("SDK titanium-android 9.2.0, app id app-id, minimum user age 18",
				ShadowLog.getLogsForTag("RevMob").get(0).msg);
	}
}

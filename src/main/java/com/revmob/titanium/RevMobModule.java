/*
 * Exposes an ad SDK to a Titanium JavaScript app: Kroll methods start a session, preload ads and
 * show them, and each SDK listener callback becomes a named event through fireEvent. startSession
 * must run first, because the methods that create or open ads use the shared revmob handle.
 * Preloaded video, rewarded video and link ads are gated by per-instance ready flags that load
 * callbacks set and show calls clear. Banners are built on the UI thread inside a full-screen
 * overlay added to the current activity. The activity that hosts each banner is kept so that later
 * show, hide and release calls post to it.
 */
package com.revmob.titanium;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.revmob.ads.link.RevMobLink;
import com.revmob.client.RevMobClient;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name = "RevMob", id = "com.revmob.titanium")
public class RevMobModule extends KrollModule {

	/**
	 * Set once by startSession. createLink, openLink's fallback, the create methods,
	 * printEnvironmentInformation and setUserAge use it directly, so they require a started
	 * session.
	 */
	private static RevMob revmob;

	private static RevMobBanner banner;
	/**
	 * The activity whose UI thread owns the default banner's views. showBanner, hideBanner and
	 * releaseBanner post to it rather than to whichever activity is current.
	 */
	Activity bannerActivity;

	private RelativeLayout bannerRelativeLayout;
	private LayoutParams bannerParams;

	private RevMobBanner customBanner;
	Activity customBannerActivity;

	private RelativeLayout customBannerRelativeLayout;
	private LayoutParams customBannerParams;
	private static RevMobFullscreen fullscreen;
	private static RevMobFullscreen video;
	private static RevMobFullscreen rewardedVideo;
	private static RevMobLink link;
	/**
	 * Ready flags are set by the load callbacks and cleared when the ad is shown or opened, so one
	 * load permits one show.
	 */
	private boolean shouldShowVideo = false;
	private boolean shouldShowRewardedVideo = false;
	private boolean shouldShowLink = false;
	/**
	 * The loaded flags decide whether a show call displays the banner now or only turns on
	 * auto-show. The listener callbacks set them, and failure or release clears them.
	 */
	private boolean isBannerLoading = false;
	private boolean isBannerLoaded = false;
	private boolean isCustomBannerLoading = false;
	private boolean isCustomBannerLoaded = false;
	/**
	 * The display size in pixels, read once in the constructor and used only for default banner
	 * sizing. Nothing here refreshes it after a rotation.
	 */
	int displayWidth;
	int displayHeight;

	// Standard Debugging variables
	private static final String LCAT = "[RevMob Titanium]";

	public RevMobModule() {
		super();
		displayWidth = getCurrentActivity().getWindowManager()
				.getDefaultDisplay().getWidth();
		displayHeight = getCurrentActivity().getWindowManager()
				.getDefaultDisplay().getHeight();
	}

	/**
	 * Ad calls and view setup use whichever activity Titanium reports as current at call time, so
	 * ads attach to the screen that is in front when each method runs.
	 */
	private static Activity getCurrentActivity() {
		return TiApplication.getInstance().getCurrentActivity();
	}

	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app) {
		Log.d(LCAT, "inside onAppCreate");
	}
	
	@Kroll.method
	public void startSession(final String appId) {
		// Only the first call creates the session. Later calls are ignored, even when they pass a
		// different appId.
		if(revmob == null){
			RevMobClient.setSDKName("titanium-android");
			RevMobClient.setSDKVersion("9.2.0");
			
			revmob = RevMob.startWithListenerForWrapper(getCurrentActivity(), appId, new RevMobAdsListener() {
				
				@Override
				public void onRevMobSessionStarted() {
					// The session outcome reaches the app only through these events. On failure,
					// the SDK message is passed as the event data.
					fireEvent("onRevMobSessionStarted", null);
				}

				@Override
				public void onRevMobSessionNotStarted(String message) {
					fireEvent("sessionNotStarted", message);
				}
			});
		}
	}
	
	@Kroll.method
	public void basicUsageFullscreen() {
		// Unlike the create methods, this one does nothing and fires no event when no session
		// exists.
		if(revmob != null){
			revmob.showFullscreen(getCurrentActivity(), new RevMobAdsListener() {
				
				@Override
				public void onRevMobAdReceived() {
					fireEvent("onRevMobBasicUsageFullscreenReceived", null);
				}
	
				@Override
				public void onRevMobAdNotReceived(String message) {
					// The failure message is dropped here, whereas the link and video not-received
					// events pass it on.
					fireEvent("onRevMobBasicUsageFullscreenNotReceived", null);
				}
	
				@Override
				public void onRevMobAdDisplayed() {
					fireEvent("onRevMobBasicUsageFullscreenDisplayed", null);
				}

				@Override
				public void onRevMobAdDismissed() {
					fireEvent("onRevMobBasicUsageFullscreenDismissed", null);
				}

				@Override
				public void onRevMobAdClicked() {
					fireEvent("onRevMobBasicUsageFullscreenClicked", null);
				};
				
			});
		}
	}
	
	@Kroll.method
	public void createLink() {
		// Preloads a link. openLink uses it only after onRevMobAdReceived has set shouldShowLink.
		link = revmob.createLink(getCurrentActivity(), new RevMobAdsListener() {
			@Override
			public void onRevMobAdReceived() {
				shouldShowLink = true;
				fireEvent("onRevMobLinkReceived", null);
			}
			@Override
			public void onRevMobAdNotReceived(String message) {
				fireEvent("onRevMobLinkNotReceived", message);
			}

			@Override
			public void onRevMobAdClicked() {
				fireEvent("onRevMobLinkClicked", null);
			};
			
		});
		
	}
	
	@Kroll.method
	public void openLink() {
		// A preloaded link is opened once and then discarded. Without one, or before it has
		// loaded, the request goes to revmob.openLink, and its listener fires the same received,
		// not-received and clicked events.
		if(link != null && shouldShowLink){
			link.open();
			shouldShowLink = false;
			link = null;
		}
		else{
			revmob.openLink(getCurrentActivity(), new RevMobAdsListener() {
				@Override
				public void onRevMobAdReceived() {
					fireEvent("onRevMobLinkReceived", null);
				}

				@Override
				public void onRevMobAdNotReceived(String message) {
					fireEvent("onRevMobLinkNotReceived", message);
				}

				@Override
				public void onRevMobAdClicked() {
					fireEvent("onRevMobLinkClicked", null);
				};
				
			});
		}
	}
	
	@Kroll.method
	public void createRewardedVideo() {
		// Preloads a rewarded video. showRewardedVideo plays it only after
		// onRevMobRewardedVideoLoaded has set the ready flag.
		rewardedVideo = revmob.createRewardedVideo(getCurrentActivity(), new RevMobAdsListener() {
			@Override
			public void onRevMobAdNotReceived(String message) {
				fireEvent("onRevMobRewardedVideoNotReceived", message);
			}

			@Override
			public void onRevMobRewardedVideoNotCompletelyLoaded() {
				// Uses the same event name that showRewardedVideo fires when nothing is ready, so
				// the app can handle both cases in one listener.
				fireEvent("onRevMobRewardedVideoNotPreloaded", null);
			}

			@Override
			public void onRevMobRewardedVideoLoaded() {
				shouldShowRewardedVideo = true;
				fireEvent("onRevMobRewardedVideoLoaded", null);
			}
			
			@Override
			public void onRevMobRewardedVideoStarted() {
				fireEvent("onRevMobRewardedVideoStarted", null);
			}

			@Override
			public void onRevMobRewardedVideoCompleted() {
				fireEvent("onRevMobRewardedVideoCompleted", null);
			};
			
		});
	}
	
	@Kroll.method
	public void showRewardedVideo(){
		// Playing consumes the flag. A second call before another load callback therefore fires
		// the not-preloaded event instead of playing.
		if(rewardedVideo != null && shouldShowRewardedVideo){
			rewardedVideo.showRewardedVideo();	
			shouldShowRewardedVideo = false;
		}
		else{
			fireEvent("onRevMobRewardedVideoNotPreloaded", null);
		}
	}
	
	@Kroll.method
	public void createVideo() {
		// Follows the same preload pattern as the rewarded video, with readiness coming from
		// onRevMobVideoLoaded rather than from an ad-received callback.
		video = revmob.createVideo(getCurrentActivity(), new RevMobAdsListener() {
			
			@Override
			public void onRevMobVideoLoaded() {
				shouldShowVideo = true;
				fireEvent("onRevMobVideoLoaded", null);
			}
			
			@Override
			public void onRevMobAdNotReceived(String message) {
				fireEvent("onRevMobVideoNotReceived", message);
			}

			@Override
			public void onRevMobVideoNotCompletelyLoaded() {
				fireEvent("onRevMobVideoNotPreloaded", null);
			}
			
			@Override
			public void onRevMobVideoStarted() {
				fireEvent("onRevMobVideoStarted", null);
			}

			@Override
			public void onRevMobAdDismissed() {
				fireEvent("onRevMobVideoDismissed", null);
			}

			@Override
			public void onRevMobAdClicked() {
				fireEvent("onRevMobVideoClicked", null);
			};
			
			
		});	
	}
	
	@Kroll.method
	public void showVideo(){
		if(video != null && shouldShowVideo){
			video.showVideo();	
			shouldShowVideo = false;
		}
		else{
			fireEvent("onRevMobVideoNotPreloaded", null);
		}
	}
	
	@Kroll.method
	public void createFullscreen() {
		// No ready flag is kept here. showLoadedFullscreen calls show as soon as this object
		// exists, whether or not an ad has arrived.
		fullscreen = revmob.createFullscreen(getCurrentActivity(), null, new RevMobAdsListener() {
		
			@Override
			public void onRevMobAdReceived() {
				fireEvent("onRevMobFullscreenReceived", null);
			}
			
			@Override
			public void onRevMobAdNotReceived(String message) {
				fireEvent("onRevMobFullscreenNotReceived", null);
			}

			@Override
			public void onRevMobAdDisplayed() {
				fireEvent("onRevMobFullscreenDisplayed", null);
			}

			@Override
			public void onRevMobAdDismissed() {
				fireEvent("onRevMobFullscreenDismissed", null);
			}

			@Override
			public void onRevMobAdClicked() {
				fireEvent("onRevMobFullscreenClicked", null);
			};
			
			
		});
	}
	
	@Kroll.method
	public void showLoadedFullscreen(){
		try{
			// Only a fullscreen that was never created fires the not-preloaded event. A created
			// one goes straight to show.
			if(fullscreen != null)
				fullscreen.show();
			else
				fireEvent("onRevMobFullscreenNotPreloaded", null);
		}
		catch(IllegalStateException e){
		}
		catch (NullPointerException e){
		}
		
	}

	@Kroll.method
	public void loadBanner() {

		// View creation must happen on the UI thread, so all setup is posted there. The null check
		// runs inside the posted task, so two quick calls run in turn and only the first creates a
		// banner.
		getCurrentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
					if (banner == null && revmob != null) {
						
						isBannerLoading = true;
			
						banner = revmob.createBanner(getCurrentActivity(), null, new RevMobAdsListener() {
						
							@Override
							public void onRevMobAdReceived() {
								fireEvent("onRevMobBannerReceived", null);
								isBannerLoaded = true;
								isBannerLoading = false;
							}
							
							@Override
							public void onRevMobAdNotReceived(String message) {
								fireEvent("onRevMobBannerNotReceived", message);
								isBannerLoaded = false;
								isBannerLoading = false;
							}
							
							@Override
							public void onRevMobAdClicked() {
								fireEvent("onRevMobBannerClicked", null);
							}

							@Override
							public void onRevMobAdDisplayed() {
								fireEvent("onRevMobBannerDisplayed", null);
							}

							@Override
							public void onRevMobAdDismissed() {
								fireEvent("onRevMobBannerDismissed", null);
							}			
												
						});

						// With auto-show off, a loaded banner waits for showBanner instead of
						// appearing as soon as it loads.
						banner.setAutoShow(false);
						banner.determineDefaultDimensions();

						// Width is the shorter screen side, so the banner fits in either
						// orientation, and height keeps the SDK's default aspect ratio. For
						// example, on a 1280x720 display the width is 720 and the height is 720
						// times DEFAULT_HEIGHT_IN_DIP divided by DEFAULT_WIDTH_IN_DIP, truncated
						// to int below.
						float width = Math.min(displayWidth, displayHeight);
						float height = RevMobBanner.DEFAULT_HEIGHT_IN_DIP * width
								/ RevMobBanner.DEFAULT_WIDTH_IN_DIP;

						bannerRelativeLayout = new RelativeLayout(
								getCurrentActivity().getApplicationContext());
						bannerParams = new RelativeLayout.LayoutParams(
								(int) width, (int) height);
						// The overlay fills the content area, and its gravity puts the banner at
						// the bottom centre.
						bannerRelativeLayout.setGravity(Gravity.BOTTOM
								| Gravity.CENTER_HORIZONTAL);
						// addContentView adds the overlay on top of the app's existing content
						// instead of replacing it.
						getCurrentActivity().addContentView(
								bannerRelativeLayout,
								new RelativeLayout.LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.MATCH_PARENT));
						bannerRelativeLayout.addView(banner, bannerParams);
						// Recorded so that show, hide and release post to the activity that owns
						// these views.
						bannerActivity = getCurrentActivity();

					} 
				}
			});
	}
	
	@Kroll.method
	public void showBanner() {
		
		// There are three cases: a loaded banner is shown now, an unloaded one is set to auto-show
		// when its ad arrives, and with no banner one is created with auto-show on.
		if (banner != null){
			if(isBannerLoaded){
				bannerActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// A release posted earlier may have run since the check above.
					if (banner == null)
						return;
					banner.show();
				}
			});
			}
			else{
				banner.setAutoShow(true);
				Log.d(LCAT, "Banner not loaded. Add will be shown as soon as it's completely loaded");
			}
		}
		else if (!isBannerLoaded && revmob != null) {
			getCurrentActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// loadBanner's setup, posted earlier, may have made the banner since the check above.
					if (banner != null) {
						// Re-entering showBanner now takes the first branch: it shows the banner
						// at once if it is loaded, or otherwise turns on auto-show.
						showBanner();
						return;
					}

					isBannerLoading = true;

					banner = revmob.createBanner(getCurrentActivity(), null, new RevMobAdsListener() {
						
						@Override
						public void onRevMobAdReceived() {
							fireEvent("onRevMobBannerReceived", null);
							isBannerLoaded = true;
							isBannerLoading = false;
						}
						
						@Override
						public void onRevMobAdNotReceived(String message) {
							fireEvent("onRevMobBannerNotReceived", message);
							isBannerLoaded = false;
							isBannerLoading = false;
						}
						
						@Override
						public void onRevMobAdClicked() {
							fireEvent("onRevMobBannerClicked", null);
						}

						@Override
						public void onRevMobAdDisplayed() {
							fireEvent("onRevMobBannerDisplayed", null);
						}

						@Override
						public void onRevMobAdDismissed() {
							fireEvent("onRevMobBannerDismissed", null);
						}			
											
					});
					// Auto-show is on here, unlike in loadBanner, so the ad appears as soon as it
					// loads without another call.
					banner.setAutoShow(true);
					banner.determineDefaultDimensions();

					// Sizing and overlay setup match loadBanner.
					float width = Math.min(displayWidth, displayHeight);
					float height = RevMobBanner.DEFAULT_HEIGHT_IN_DIP * width
							/ RevMobBanner.DEFAULT_WIDTH_IN_DIP;

					bannerRelativeLayout = new RelativeLayout(
							getCurrentActivity().getApplicationContext());
					bannerParams = new RelativeLayout.LayoutParams(
							(int) width, (int) height);
					bannerRelativeLayout.setGravity(Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL);
					getCurrentActivity().addContentView(
							bannerRelativeLayout,
							new RelativeLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT));
					bannerRelativeLayout.addView(banner, bannerParams);
					bannerActivity = getCurrentActivity();
				}
			});

		} 
	}

	@Kroll.method
	public void hideBanner() {
		// Nothing is posted when no banner exists, so no event fires in that case.
		if (banner != null && bannerActivity != null) {
			bannerActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (banner == null)
						return;
					banner.hide();
					// This method fires the event itself, separately from the listener's
					// onRevMobAdDismissed.
					fireEvent("onRevMobBannerDismissed", null);
				}
			});
		}
	}

	@Kroll.method
	public void releaseBanner() {
		if (banner != null && bannerActivity != null) {
			bannerActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (banner == null)
						return;
					// The banner and its overlay are removed before release, and fields are nulled
					// after, so a later load builds a fresh layout and banner.
					bannerRelativeLayout.removeAllViews();
					((ViewGroup) bannerRelativeLayout.getParent()).removeView(bannerRelativeLayout);
					banner.release();
					bannerRelativeLayout = null;
					banner = null;
					// Without clearing this flag, showBanner's create branch, which requires
					// isBannerLoaded to be false, could not run again after a release.
					isBannerLoaded = false;
					fireEvent("onRevMobBannerDismissed", null);
				}
			});
		}
	}

	@Kroll.method
	public void loadCustomBanner(final int left, final int top, final int width,
			final int height) {

		// Follows the same flow as loadBanner, but the caller fixes the position and size. left
		// and top become pixel margins inside the full-screen overlay.
		getCurrentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
					if (customBanner == null && revmob != null) {
						
						isCustomBannerLoading = true;

						customBanner = revmob.createBanner(getCurrentActivity(), null, new RevMobAdsListener() {
							
							@Override
							public void onRevMobAdReceived() {
								fireEvent("onRevMobCustomBannerReceived", null);
								isCustomBannerLoaded = true;
								isCustomBannerLoading = false;
							}
							
							@Override
							public void onRevMobAdNotReceived(String message) {
								fireEvent("onRevMobCustomBannerNotReceived", message);
								isCustomBannerLoaded = false;
								isCustomBannerLoading = false;
							}
							
							@Override
							public void onRevMobAdClicked() {
								fireEvent("onRevMobCustomBannerClicked", null);
							}

							@Override
							public void onRevMobAdDisplayed() {
								fireEvent("onRevMobCustomBannerDisplayed", null);
							}

							@Override
							public void onRevMobAdDismissed() {
								fireEvent("onRevMobCustomBannerDismissed", null);
							}			
												
						});

						customBanner.setAutoShow(false);
						customBanner.determineDefaultDimensions();

						customBannerRelativeLayout = new RelativeLayout(getCurrentActivity().getApplicationContext());	
						customBannerParams = new RelativeLayout.LayoutParams(width,	height);	
						customBannerParams.leftMargin = left;
						customBannerParams.topMargin = top;
						customBannerParams.width = width;
						customBannerParams.height = height;
							
						// TOP gravity together with the margins places the banner at the given
						// offset from the overlay's top-left corner.
						customBannerRelativeLayout.setGravity(Gravity.TOP);
						
						getCurrentActivity().addContentView(customBannerRelativeLayout,
								new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,	LayoutParams.MATCH_PARENT));
					
						customBannerRelativeLayout.addView(customBanner, customBannerParams);
						// Later show, hide and release calls for the custom banner post to this
						// activity.
						customBannerActivity = getCurrentActivity();

					} 
				}
			});
	}
	
	/**
	 * The bounds are used only when no custom banner exists yet. An existing one keeps the layout
	 * it was created with.
	 */
	@Kroll.method
	public void showCustomBanner(final int left, final int top, final int width,
			final int height) {
		
		// The same flow as showBanner, but also requires the activity that the setup sets.
		if (customBanner != null && customBannerActivity != null) {
			if (isCustomBannerLoaded){
				customBannerActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (customBanner == null)
							return;
						customBanner.show();
					}
				});
			}
			else{
				customBanner.setAutoShow(true);
				Log.d(LCAT, "Custom banner not loaded. Add will be shown as soon as it's completely loaded");
			}
		} 
		else if (!isCustomBannerLoaded && revmob != null) {
			getCurrentActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (customBanner != null) {
						// The recursive call passes the same bounds, but because customBanner now
						// exists they are ignored, and the banner is either shown or set to
						// auto-show.
						showCustomBanner(left, top, width, height);
						return;
					}

					isCustomBannerLoading = true;

					customBanner = revmob.createBanner(getCurrentActivity(), null, new RevMobAdsListener() {
						
						@Override
						public void onRevMobAdReceived() {
							fireEvent("onRevMobCustomBannerReceived", null);
							isCustomBannerLoaded = true;
							isCustomBannerLoading = false;
						}
						
						@Override
						public void onRevMobAdNotReceived(String message) {
							fireEvent("onRevMobCustomBannerNotReceived", message);
							isCustomBannerLoaded = false;
							isCustomBannerLoading = false;
						}
						
						@Override
						public void onRevMobAdClicked() {
							fireEvent("onRevMobCustomBannerClicked", null);
						}

						@Override
						public void onRevMobAdDisplayed() {
							fireEvent("onRevMobCustomBannerDisplayed", null);
						}

						@Override
						public void onRevMobAdDismissed() {
							fireEvent("onRevMobCustomBannerDismissed", null);
						}			
											
					});
					
					customBanner.setAutoShow(true);
					customBanner.determineDefaultDimensions();

					customBannerRelativeLayout = new RelativeLayout(getCurrentActivity().getApplicationContext());	
					customBannerParams = new RelativeLayout.LayoutParams(width,	height);	
					customBannerParams.leftMargin = left;
					customBannerParams.topMargin = top;
					customBannerParams.width = width;
					customBannerParams.height = height;
						
					customBannerRelativeLayout.setGravity(Gravity.TOP);
					
					getCurrentActivity().addContentView(customBannerRelativeLayout,
							new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,	LayoutParams.MATCH_PARENT));
				
					customBannerRelativeLayout.addView(customBanner, customBannerParams);
					customBannerActivity = getCurrentActivity();					
					
				}
			});
		}
	}

	@Kroll.method
	public void hideCustomBanner() {
		if (customBanner != null && customBannerActivity != null) {
			customBannerActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (customBanner == null)
						return;
					customBanner.hide();
					fireEvent("onRevMobCustomBannerDismissed", null);
				}
			});
		}
	}

	@Kroll.method
	public void releaseCustomBanner() {
		if (customBanner != null && customBannerActivity != null) {
			customBannerActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (customBanner == null)
						return;
					customBannerRelativeLayout.removeAllViews();
					((ViewGroup) customBannerRelativeLayout.getParent()).removeView(customBannerRelativeLayout);
					customBanner.release();
					customBannerRelativeLayout = null;
					customBanner = null;
					// Cleared for the same reason as in releaseBanner: showCustomBanner's create
					// branch needs this flag to be false.
					isCustomBannerLoaded = false;
					fireEvent("onRevMobCustomBannerDismissed", null);
				}
			});
		}
	}
	
	@Kroll.method
	public void printEnvironmentInformation(){
		// Passes straight through to the SDK for the current activity.
		revmob.printEnvironmentInformation(getCurrentActivity());
	}
	
	@Kroll.method
	public void setUserAge(int age){
		// The age is sent only as the minimum of the user's age range. No maximum is set here.
		revmob.setUserAgeRangeMin(age);
	}

}

/*
 * Empty subclass of TiRootActivity, so the app's launch activity keeps Titanium's default
 * behaviour.
 */
package com.belralix.speedsmartAndroid;

public final class SpeedsmartActivity
    extends org.appcelerator.titanium.TiRootActivity
{
}

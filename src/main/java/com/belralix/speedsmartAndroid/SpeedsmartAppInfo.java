/*
 * Supplies fixed application metadata to Titanium through the ITiAppInfo interface. Every getter
 * returns a literal, so nothing changes at runtime and the instance holds no state.
 */
package com.belralix.speedsmartAndroid;

public final class SpeedsmartAppInfo implements org.appcelerator.titanium.ITiAppInfo
{
  private static final String LCAT = "AppInfo";
  

  /**
   * The app argument is not stored or read; SpeedsmartApplication passes itself here only to build
   * the instance.
   */
  public SpeedsmartAppInfo(org.appcelerator.titanium.TiApplication app) {
  }
  
  public String getDeployType() {
    return "production";
  }
  public String getId() {
    return "com.belralix.speedsmartAndroid";
  }
  public String getName() {
    return "SpeedSmart";
  }
  public String getVersion() {
    return "2.0.0";
  }
  public String getPublisher() {
    return "SamplePublisher";
  }
  public String getUrl() {
    return "http://";
  }
  public String getCopyright() {
    return "2017 by SamplePublisher";
  }
  public String getDescription() {
    return "not specified";
  }
  public String getIcon() {
    return "appicon.png";
  }
  /**
   * Analytics is always reported as disabled, whatever the deployment type returned above.
   */
  public boolean isAnalyticsEnabled() {
    return false;
  }
  public String getGUID() {
    return "YOUR_APP_GUID";
  }
  public boolean isFullscreen() {
    return false;
  }
  public String getBuildType() {
    return "";
  }
}

/*
 * Holds the maps-receive permission name as a constant in a nested permission class.
 */
package com.belralix.speedsmartAndroid;

public final class Manifest 
{
	public static final class permission 
	{
		public static final String MAPS_RECEIVE = "com.belralix.speedsmartAndroid.permission.MAPS_RECEIVE";
	}
}

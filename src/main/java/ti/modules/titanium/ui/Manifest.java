/*
 * Repeats the maps-receive permission constant in the ui package under the same nested class.
 */
package ti.modules.titanium.ui;

public final class Manifest 
{
	public static final class permission 
	{
		public static final String MAPS_RECEIVE = "com.belralix.speedsmartAndroid.permission.MAPS_RECEIVE";
	}
}

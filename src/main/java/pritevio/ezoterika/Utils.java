/*
 * Holds one static Context, set by an activity, and reads the display metrics through it.
 * setContext must be called before either getter.
 */
package pritevio.ezoterika;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {
	private static Context context;
	
	public static void setContext(Context value)
	{
		context=value;
	}

	/**
	 * Converts each axis from pixels to inches using its own dpi, then takes the hypotenuse. For
	 * example, 1080×1920 pixels at 440 dpi gives about 2.45 and 4.36 inches, which is a diagonal
	 * of about 5.0.
	 */
	public static double getDiagonal() 
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int widthInPixels = dm.widthPixels;
		int heightInPixels = dm.heightPixels;
		float widthDpi = dm.xdpi;
		float heightDpi = dm.ydpi;
		float widthInInches = widthInPixels / widthDpi;
		float heightInInches = heightInPixels / heightDpi;
		double diagonalInches = Math.sqrt((widthInInches * widthInInches) + (heightInInches * heightInInches));
		return diagonalInches;
	}
	/**
	 * Returns the display's logical density scale factor.
	 */
	public static double getDensity() 
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.density;
	}
}

/*
 * Launches the app through Screens as the launcher would, then prints the main title with each
 * category row indented beneath it, asserting nothing.
 */
package pritevio.ezoterika;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as the launcher does, and prints the first screen:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity activity = Screens.launch();
		System.out.println(Screens.text(activity, R.id.textViewMainLable));
		// Every adapter row is printed, not only those laid out on screen.
		for (String row : Screens.rows((ListView) activity.findViewById(R.id.listView), R.id.tvTextCategory))
			System.out.println("  " + row);
	}
}

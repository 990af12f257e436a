package pritevio.ezoterika;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Moves through the app's screens as a user does, in the Robolectric host. */
final class Screens {

	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).get();
	}

	/** Sets up the activity that the given one started last. */
	static ActivityController<Activity> follow(Activity from) throws Exception {
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Picks a row of the list, as a tap does, and sets up the screen that opens. */
	static Activity pick(Activity from, int listId, int position) throws Exception {
		ListView list = (ListView) from.findViewById(listId);
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		return follow(from).get();
	}

	/** Types into a search field and waits until the list that shares its adapter has the count. */
	static void type(AutoCompleteTextView field, String text, ListView list, int count) {
		field.requestFocus();
		field.setText(text);
		for (int i = 0; i < 100 && list.getCount() != count; i++) {
			SystemClock.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the list's rows, each bound by the list's adapter. */
	static List<String> rows(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(textId);
			texts.add(text.getText().toString());
		}
		return texts;
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<Activity> start(Intent intent) throws Exception {
		Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup()
				.windowFocusChanged(true);
		// The window manager shows the window, as on a device; the field's dropdown waits for it.
		controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}
}

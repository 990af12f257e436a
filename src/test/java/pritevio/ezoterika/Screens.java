/*
 * Test helpers that start activities through Robolectric the way the app's own intents would, then
 * read back lists, texts, backgrounds and database values. launch, follow and pick all end in
 * start. start builds the activity from an intent's component, brings it fully up and drains the
 * main looper, so each returned screen is ready to click.
 */
package pritevio.ezoterika;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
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
		// The row view passed is null, so the screens' item listeners must rely only on position
		// and id.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		return follow(from).get();
	}

	/** Types into a search field; the host filters at once, and the dropdown shows on the main looper. */
	static void type(AutoCompleteTextView field, String text) {
		field.requestFocus();
		field.setText(text);
		// Idling lets the dropdown's posted work finish before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the list's rows, each bound by the list's adapter. */
	static List<String> rows(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// A fresh view per row from the adapter reads every row, not just those laid out on
			// screen.
			TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(textId);
			texts.add(text.getText().toString());
		}
		return texts;
	}

	static String text(Activity screen, int textId) {
		return ((TextView) screen.findViewById(textId)).getText().toString();
	}

	/** The drawable resource that the view's background was made from. */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The favourite value of a disease row in the app's copy of the database. */
	static int favourite(Context context, int id) {
		MyDBHelper helper = new MyDBHelper(context, "mydatabase.sqlite3");
		// Opening through MyDBHelper applies its version check, so reading a value can itself
		// replace the copy when the version name has changed.
		Cursor cursor = helper.openDataBase().rawQuery("SELECT favourite FROM disease WHERE _id = ?",
				new String[] { Integer.toString(id) });
		cursor.moveToFirst();
		int favourite = cursor.getInt(0);
		cursor.close();
		helper.close();
		return favourite;
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<Activity> start(Intent intent) throws Exception {
		// The class is resolved from the intent's component name, so the intent must be explicit.
		Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		// setup brings the activity through its start-up callbacks up to visible. Window focus is
		// given as well, because the search field shows its dropdown only while its window has
		// focus.
		ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup()
				.windowFocusChanged(true);
		// The window manager shows the window, as on a device; the field's dropdown waits for it.
		controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}
}

/*
 * Checks the launcher's category screen: its list against the bundled database, its title font,
 * and search with dropdown suggestions. It also covers the about and help dialogs from the options
 * menu, and the like dialog shared by the main, subcategory and article-list screens. Dialog
 * buttons are pressed through press, which idles the main looper, because the dialog's button
 * listeners run from posted messages.
 */
package pritevio.ezoterika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Menu;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

	@Test
	public void startListsEveryBundledCategoryInTheBundledFont() throws Exception {
		Activity start = Screens.launch();
		assertEquals(CategoryActivity.class, start.getClass());

		// Reads the asset straight from the source tree, so the test must run with the project
		// root as working directory. The expected names come in table order, which the screen must
		// keep.
		SQLiteDatabase bundled = SQLiteDatabase.openDatabase("src/main/assets/mydatabase.sqlite3", null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = bundled.rawQuery("SELECT category_name FROM category", null);
		List<String> names = new ArrayList<String>();
		while (cursor.moveToNext())
			names.add(cursor.getString(0));
		bundled.close();
		ListView list = (ListView) start.findViewById(R.id.listView);
		assertEquals(names, Screens.rows(list, R.id.tvTextCategory));

		Typeface title = ((TextView) start.findViewById(R.id.textViewMainLable)).getTypeface();
		// The font is loaded from assets, so the typeface records that asset path as its family
		// name.
		assertEquals("fonts/officina_serif_book.otf", shadowOf(title).getFontDescription().getFamilyName());
	}

	@Test
	public void searchNarrowsByTrimmedPrefixAndPickingOpensTheCategory() throws Exception {
		Activity start = Screens.launch();
		ListView list = (ListView) start.findViewById(R.id.listView);
		// A plain row tap passes the category's name in the started intent.
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		Intent row = shadowOf(start).getNextStartedActivity();
		assertEquals(SubCategoryActivity.class.getName(), row.getComponent().getClassName());
		assertEquals("Астрология", row.getStringExtra("category_name"));

		AutoCompleteTextView field = (AutoCompleteTextView) start.findViewById(R.id.editTextMainQuery);
		// The trailing space is trimmed before matching, so "Нум " still finds Нумерология; the
		// list and the dropdown narrow together.
		Screens.type(field, "Нум ");
		assertEquals("[Нумерология]", Screens.rows(list, R.id.tvTextCategory).toString());
		ListPopupWindow dropdown = ShadowListPopupWindow.getLatestListPopupWindow();
		assertTrue(dropdown.isShowing());
		assertEquals(1, dropdown.getListView().getCount());

		dropdown.performItemClick(0);
		Intent suggestion = shadowOf(start).getNextStartedActivity();
		// A suggestion carries the category id as well as the name; 2 is Нумерология's id in the
		// bundled table. Picking a suggestion also clears the search field.
		assertEquals(2, suggestion.getIntExtra("category_id", 0));
		assertEquals("Нумерология", suggestion.getStringExtra("category_name"));
		assertEquals("", field.getText().toString());
	}

	@Test
	public void aboutAndHelpOpenTheirDialog() throws Exception {
		Activity start = Screens.launch();
		int[] items = { R.id.item_about, R.id.itemHelp };
		int[] titles = { R.string.i_about, R.string.i_help };
		int[] contents = { R.string.ABOUT_CONTENT, R.string.HELP_CONTENT };
		Menu menu = new RoboMenu(start);
		start.onCreateOptionsMenu(menu);
		for (int i = 0; i < items.length; i++) {
			start.onOptionsItemSelected(menu.findItem(items[i]));
			// Each dialog is its own activity, reached from the intent the menu item started; its
			// OK button finishes it.
			Activity dialog = Screens.follow(start).get();
			assertEquals(start.getString(titles[i]), dialog.getTitle());
			assertEquals(start.getString(contents[i]), Screens.text(dialog, R.id.textViewDialog));
			dialog.findViewById(R.id.buttonDialogOk).performClick();
			assertTrue(dialog.isFinishing());
		}
	}

	@Test
	public void likeDialogRatesMailsOrCancels() throws Exception {
		Activity start = Screens.launch();
		Activity sub = Screens.pick(start, R.id.listView, 0);
		Activity items = Screens.pick(sub, R.id.listViewSubCategory, 0);
		Activity[] screens = { start, sub, items };
		int[] likes = { R.id.buttonMainLike, R.id.buttonSubCategoryLike, R.id.buttonSubCategoryLike };
		for (int i = 0; i < screens.length; i++) {
			// On all three screens the positive button opens the store listing for the app's
			// package.
			press(like(screens[i], likes[i]), DialogInterface.BUTTON_POSITIVE);
			Intent market = shadowOf(screens[i]).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals("market://details?id=pritevio.ezoterika", market.getDataString());
		}

		press(like(start, R.id.buttonMainLike), DialogInterface.BUTTON_NEUTRAL);
		// The started intent carries the mail intent in its EXTRA_INTENT extra, addressed to the
		// app's email with the app name as subject.
		Intent mail = shadowOf(start).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(start.getString(R.string.email_adr), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(start.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(start.getString(R.string.email_body), mail.getStringExtra(Intent.EXTRA_TEXT));

		// From here on, startActivity fails for an intent that no installed activity handles, and
		// the test host has none. Each action must therefore fall back to its toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		press(like(start, R.id.buttonMainLike), DialogInterface.BUTTON_NEUTRAL);
		assertEquals("Почтовых клиентов не установлено", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < screens.length; i++) {
			press(like(screens[i], likes[i]), DialogInterface.BUTTON_POSITIVE);
			assertEquals("Магазин приложений не установлен", ShadowToast.getTextOfLatestToast());
		}

		AlertDialog dialog = like(start, R.id.buttonMainLike);
		// The negative button only dismisses the dialog; nothing is started.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	/**
	 * Clicks the button, then runs the main looper so the posted listener and dismissal happen
	 * before the caller asserts.
	 */
	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Taps the screen's like button and returns the dialog it showed, failing at once if none is
	 * showing.
	 */
	private static AlertDialog like(Activity screen, int likeId) {
		screen.findViewById(likeId).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}
}

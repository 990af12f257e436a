/*
 * Follows the favourite flag from the viewer's button into the database and onto the favourites
 * screen opened from the launcher. Screens.favourite reads the app's database copy directly, so
 * each toggle is checked at the row as well as on the button.
 */
package pritevio.ezoterika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Test
	public void favouriteButtonTogglesTheRow() throws Exception {
		Activity viewer = Screens.pick(BrowseTest.articles(0, 0), R.id.listViewSubCategory, 1);
		View button = viewer.findViewById(R.id.buttonContentFavourite);
		button.performClick();
		// The article at position 1, Телец, is disease row 2. One press sets its favourite to 1,
		// and a second press sets it back to 0.
		assertEquals(1, Screens.favourite(viewer, 2));
		assertEquals(R.drawable.btn_fave_active, Screens.background(button));
		assertEquals(viewer.getString(R.string.i_addtofave), ShadowToast.getTextOfLatestToast());

		button.performClick();
		assertEquals(0, Screens.favourite(viewer, 2));
		assertEquals(R.drawable.btn_fave, Screens.background(button));
		assertEquals(viewer.getString(R.string.i_delfromfave), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouritesScreenListsMarkedRowsAndFollowsChanges() throws Exception {
		Activity start = Screens.launch();
		Activity sub = Screens.pick(start, R.id.listView, 0);
		Activity viewer = Screens.pick(Screens.pick(sub, R.id.listViewSubCategory, 0), R.id.listViewSubCategory, 1);
		viewer.findViewById(R.id.buttonContentFavourite).performClick();

		start.findViewById(R.id.buttonMainFavourite).performClick();
		ActivityController<Activity> favourites = Screens.follow(start);
		ListView list = (ListView) favourites.get().findViewById(R.id.listViewFavItems);
		assertEquals("[Телец]", Screens.rows(list, R.id.tvText).toString());
		// Every row on this screen is a favourite, so the star shows its selected drawable.
		assertEquals(R.drawable.favourite_selected,
				Screens.background(list.getAdapter().getView(0, null, list).findViewById(R.id.imageViewStar)));

		Activity opened = Screens.pick(favourites.get(), R.id.listViewFavItems, 0);
		assertEquals("Телец", Screens.text(opened, R.id.textViewContentLable));
		opened.findViewById(R.id.buttonContentNext).performClick();
		// Opened from favourites, Next walks only the favourites, so with one marked it has
		// nowhere to go.
		assertEquals(opened.getString(R.string.i_onlyoneart), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(opened).getNextStartedActivity());
		View button = opened.findViewById(R.id.buttonContentFavourite);
		assertEquals(R.drawable.btn_fave_active, Screens.background(button));
		button.performClick();
		// Pausing and resuming reloads the list from the database. The row unmarked in the viewer
		// drops out, and the same list's count falls to 0.
		favourites.pause().resume();
		assertEquals(0, list.getCount());

		favourites.get().findViewById(R.id.buttonFavBack).performClick();
		assertTrue(favourites.get().isFinishing());
	}
}

/*
 * Drives the browse path from the launcher through a category's subcategories and a subcategory's
 * articles to the article viewer. Along the way it checks list contents, search narrowing,
 * favourite marks and the Next button. Each screen comes from picking a row on the screen before
 * it, so list positions here follow the bundled data's order, with category 0 being astrology.
 */
package pritevio.ezoterika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/** The articles screen of a subcategory, reached from the launcher by list positions. */
	static Activity articles(int category, int subcategory) throws Exception {
		// Both lists are picked by position only, so the indexes follow the bundled rows; (0, 0)
		// lands on the zodiac signs.
		Activity sub = Screens.pick(Screens.launch(), R.id.listView, category);
		return Screens.pick(sub, R.id.listViewSubCategory, subcategory);
	}

	@Test
	public void subcategoriesOfTheCategoryNarrowWithinItAndBackCloses() throws Exception {
		Activity sub = Screens.pick(Screens.launch(), R.id.listView, 0);
		assertEquals("Астрология", Screens.text(sub, R.id.textViewSubCategoryLable));
		ListView list = (ListView) sub.findViewById(R.id.listViewSubCategory);
		assertEquals("[Знаки зодиака, Планеты]", Screens.rows(list, R.id.tvTextSimple).toString());

		AutoCompleteTextView field = (AutoCompleteTextView) sub.findViewById(R.id.editTextSubCategoryQuery);
		// Typing filters the same list in place rather than opening a new screen.
		Screens.type(field, "З");
		assertEquals("[Знаки зодиака]", Screens.rows(list, R.id.tvTextSimple).toString());

		sub.findViewById(R.id.buttonSubCategoryBack).performClick();
		assertTrue(sub.isFinishing());
	}

	@Test
	public void articlesOfTheSubcategoryShowStarsAndNarrowWithinIt() throws Exception {
		Activity items = articles(0, 0);
		assertEquals("Знаки зодиака", Screens.text(items, R.id.textViewSubCategoryLable));
		ListView list = (ListView) items.findViewById(R.id.listViewSubCategory);
		assertEquals("[Овен, Телец, Близнецы]", Screens.rows(list, R.id.tvText).toString());
		// A row not yet marked favourite shows the plain star drawable.
		assertEquals(R.drawable.favourite,
				Screens.background(list.getAdapter().getView(0, null, list).findViewById(R.id.imageViewStar)));

		AutoCompleteTextView field = (AutoCompleteTextView) items.findViewById(R.id.editTextSubCategoryQuery);
		Screens.type(field, "Т");
		assertEquals("[Телец]", Screens.rows(list, R.id.tvText).toString());

		items.findViewById(R.id.buttonSubCategoryBack).performClick();
		assertTrue(items.isFinishing());
	}

	@Test
	public void pickedArticleLoadsItsBundledPage() throws Exception {
		Activity viewer = Screens.pick(articles(0, 0), R.id.listViewSubCategory, 1);
		assertEquals("Телец", Screens.text(viewer, R.id.textViewContentLable));
		String url = shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals("file:///android_asset/articles/telec.html", url);
		// Opening the asset path behind the URL fails with an IOException if the page is not
		// bundled, so this proves the file exists and not just that the URL was formed.
		viewer.getAssets().open(url.substring("file:///android_asset/".length())).close();
		assertEquals(R.drawable.btn_fave, Screens.background(viewer.findViewById(R.id.buttonContentFavourite)));
	}

	@Test
	public void nextWalksTheSubcategoryInListOrderAndWraps() throws Exception {
		// Position 2 is the last of the three signs, so Next must wrap to the first. Next finishes
		// the current viewer and starts a new one rather than reloading in place.
		Activity last = Screens.pick(articles(0, 0), R.id.listViewSubCategory, 2);
		last.findViewById(R.id.buttonContentNext).performClick();
		assertTrue(last.isFinishing());
		Activity first = Screens.follow(last).get();
		assertEquals("Овен", Screens.text(first, R.id.textViewContentLable));
		first.findViewById(R.id.buttonContentNext).performClick();
		assertEquals("Телец", Screens.text(Screens.follow(first).get(), R.id.textViewContentLable));

		// Subcategory 1 has a single article, so Next only shows a toast and starts nothing.
		Activity only = Screens.pick(articles(0, 1), R.id.listViewSubCategory, 0);
		only.findViewById(R.id.buttonContentNext).performClick();
		assertEquals(only.getString(R.string.i_onlyoneart), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(only).getNextStartedActivity());
	}
}

/*
 * Shows the copy rule end to end: a favourite written to the copy survives reopening, and a new
 * version name replaces the copy and adds a version row.
 */
package pritevio.ezoterika;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDBHelperTest {

	@Test
	public void bundledDatabaseIsCopiedOncePerAppVersion() {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = new MyDBHelper(context, "mydatabase.sqlite3").openDataBase();
		db.execSQL("UPDATE disease SET favourite = 1 WHERE _id = 2");
		db.close();
		assertEquals(1, Screens.favourite(context, 2));

		// With the new versionName, the next open finds no matching row. The copy returns to the
		// bundled favourite of 0, and vkVersTable now holds both the old and new versions.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.versionName = "2.0";
		assertEquals(0, Screens.favourite(context, 2));
		assertEquals(2, android.database.DatabaseUtils.queryNumEntries(
				new DbVersHelper(context).getReadableDatabase(), "vkVersTable"));
	}
}

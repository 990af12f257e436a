/*
 * Creates a table vkVersTable, with an autoincrementing id and a text version column, when the
 * vkturalversion database is first opened; the upgrade hook does nothing, so raising DB_VERSION
 * leaves the table as it is.
 */
package pritevio.ezoterika;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbVersHelper extends SQLiteOpenHelper {

    static int DB_VERSION = 1;

    public DbVersHelper(Context context) {
        super(context, "vkturalversion", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("DB_logs", "--- onCreate database ---");
        db.execSQL("create table vkVersTable ("
                + "id integer primary key autoincrement," + "version text"+");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}

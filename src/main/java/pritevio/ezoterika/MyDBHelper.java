/*
 * Gives callers a read-write handle on the app's own copy of the bundled database, and first
 * replaces that copy from assets when the running version name has no row in vkVersTable.
 * openDataBase checks and records the version through DbVersHelper, copies if needed, and then
 * opens the file. close shuts that handle, so it must come after openDataBase.
 */
package pritevio.ezoterika;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database that ships in assets. It is copied to the app's database path when
 * DbVersHelper has no record of the app's version, so a later start keeps the copy and the
 * user's favourites.
 */
public class MyDBHelper {

	private Context context;
	private String dbName;
	private SQLiteDatabase database;

	public MyDBHelper(Context context, String dbName) {
		this.context = context;
		this.dbName = dbName;
	}

	public SQLiteDatabase openDataBase() {
		File dbFile = context.getDatabasePath(dbName);
		DbVersHelper versHelper = new DbVersHelper(context);
		SQLiteDatabase versDb = versHelper.getWritableDatabase();
		String[] args = { versionName() };
		// A row whose version equals the current version name means the copy was already made for
		// this version. For example, once "1.0" is recorded, a later start skips the copy. A move
		// to "2.0" finds no row, so it copies again over the old file and adds a second row.
		Cursor csr = versDb.query("vkVersTable", null, "version = ?", args, null, null, null);
		boolean copied = csr.moveToFirst();
		csr.close();
		if (!copied) {
			copyDataBase(dbFile);
			ContentValues cv = new ContentValues();
			cv.put("version", args[0]);
			versDb.insert("vkVersTable", null, cv);
		}
		versHelper.close();
		database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		return database;
	}

	public void close() {
		database.close();
	}

	private String versionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private void copyDataBase(File dbFile) {
		// The database directory may not exist on first run, and FileOutputStream cannot create
		// it.
		dbFile.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(dbName);
			OutputStream out = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			throw new RuntimeException("Error copying database " + dbName, e);
		}
	}
}

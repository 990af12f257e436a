/*
 * Lists disease rows whose favourite column is 1 and opens ContentViewer for a tapped row. init
 * opens the database and builds a first cursor and adapter. onResume runs after it and again on
 * every return; it closes the current cursor and builds a fresh query and adapter, so rows
 * unmarked in ContentViewer drop out. Both paths bind name and favourite through MyViewBinder.
 */
package pritevio.ezoterika;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class FavouriteActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private View buttonBack;
	private ListView listView;
	private SQLiteDatabase db;
	private MyDBHelper dbHelper;
	private Cursor cursor;
	private String TABLE_NAME = "disease";
	/**
	 * Fixed column positions in disease: favourite at 0, _id at 2, name at 3 and the file location
	 * at 4; they must match the table's column order.
	 */
	private int NAME_COLUMN = 3;
	private int FAVOURITE_COLUMN = 0;
	private int ID_COLUMN = 2;
	private int URL_COLUMN = 4;
	TextView textViewMainFave;

	boolean isTablet = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

		Utils.setContext(this);

		double metrics = Utils.getDiagonal();
		Log.e("screensize", "" + metrics);
		if (metrics < 6.8)
			isTablet = false;
		else
			isTablet = true;

		init();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
		db.close();
		cursor.close();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-querying here picks up favourite changes made while another screen was on top.
		String[] args = { Integer.toString(1) };

		cursor.close();
		cursor = db.query(TABLE_NAME, null, "favourite = ?", args, null, null, null);
		String[] from = { "name", "favourite" };

		int[] to = { R.id.tvText, R.id.imageViewStar };

		SimpleCursorAdapter scAdapter = new SimpleCursorAdapter(this,
				R.layout.item, cursor, from, to);
		MyViewBinder vb = new MyViewBinder();
		vb.setContext(this);
		scAdapter.setViewBinder(vb);

		listView.setAdapter(scAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.buttonFavBack:
			// The back button closes the helper, database and cursor before finishing.
			dbHelper.close();
			db.close();
			cursor.close();
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// No arcount is passed, so the viewer treats the article as the only one and Next just
		// shows a toast.
		String[] args = { Long.toString(id) };
		Cursor csr = db.query(TABLE_NAME, null, "_id = ?",
				args, null, null, null);

		if (csr.moveToFirst()) {

			Intent intent = new Intent(this, ContentViewer.class);
			intent.putExtra("filePath", csr.getString(URL_COLUMN));
			intent.putExtra("name", csr.getString(NAME_COLUMN));
			intent.putExtra("id", csr.getInt(ID_COLUMN));
			intent.putExtra("fav", csr.getInt(FAVOURITE_COLUMN));
			startActivity(intent);
		}
		csr.close();

	}

	private void init() {

		setContentView(R.layout.act_favourite);
		buttonBack = findViewById(R.id.buttonFavBack);
		buttonBack.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listViewFavItems);

		textViewMainFave = (TextView) findViewById(R.id.textViewFavLable);
		Typeface tfbold = Typeface.createFromAsset(getAssets(),
				"fonts/officina_serif_book.otf");
		textViewMainFave.setTypeface(tfbold);

		dbHelper = new MyDBHelper(this, "mydatabase.sqlite3");
		db = dbHelper.openDataBase();

		String[] args = { Integer.toString(1) };

		cursor = db.query(TABLE_NAME, null, "favourite = ?", args, null, null, null);
		String[] from = { "name", "favourite" };

		int[] to = { R.id.tvText, R.id.imageViewStar };

		SimpleCursorAdapter scAdapter = new SimpleCursorAdapter(this,
				R.layout.item, cursor, from, to);
		MyViewBinder vb = new MyViewBinder();
		vb.setContext(this);
		scAdapter.setViewBinder(vb);

		listView.setAdapter(scAdapter);
		listView.setOnItemClickListener(this);

	}

}

/*
 * Shows the category table as a list and as a prefix-search drop-down, both fed by one
 * SimpleCursorAdapter over a database that init opens through MyDBHelper. Picking a row in either
 * place calls onItemClick, which looks the row up by its _id and opens SubCategoryActivity with
 * the category's id and name. The title-bar buttons open FavouriteActivity or a rating dialog
 * whose choices lead to the store page or to an e-mail form. The options menu opens DialogActivity
 * with a help or about title. The database handle and cursor live for the whole activity and are
 * closed in onDestroy.
 */
package pritevio.ezoterika;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class CategoryActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private View buttonLike;
	private View buttonFavourite;
	private LinearLayout titleLayout;
	private AutoCompleteTextView editQuery;
	private ListView listView;
	private SimpleCursorAdapter scAdapter;
	private MyDBHelper dbHelper;
	private SQLiteDatabase db;
	private Cursor cursor;
	/**
	 * Whether the search box is shown; showHideSearchPanel flips it and uses it to choose between
	 * doubling and halving the title height.
	 */
	private Boolean titleState = false;
	private String TABLE_NAME = "category";
	/**
	 * Column positions assume _id is the first column of category and category_name the second.
	 */
	private int NAME_COLUMN = 1;
	private int ID_COLUMN = 0;
	TextView textViewMainLable;

	boolean isTablet = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		
		Utils.setContext(this);
		
		// Utils gets this activity as context first; values under 6.8 from Utils.getDiagonal count
		// as a phone, and anything from 6.8 up counts as a tablet.
		double metrics = Utils.getDiagonal();
		Log.e("screensize", ""+metrics);
		if (metrics < 6.8)
			isTablet=false;
		else
			isTablet=true;

		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the helper, the database, the first cursor and whatever cursor the adapter
		// holds now, which after filtering may be a different one.
		dbHelper.close();
		db.close();
		cursor.close();
		scAdapter.getCursor().close();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent(this, DialogActivity.class);

		switch (item.getItemId()) {
		case R.id.item_about:
			intent.putExtra("Title", getString(R.string.i_about));
			startActivity(intent);
			break;
		case R.id.itemHelp:
			intent.putExtra("Title", getString(R.string.i_help));
			startActivity(intent);
			break;

		}
		// Both menu items start DialogActivity, which picks help or about text by comparing the
		// Title extra against the same string resources.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The id comes from the adapter's _id column, so clicks in the list and in the drop-down
		// resolve to the same category row; if the row is not found, nothing opens.
		String[] args = { Long.toString(id) };
		Cursor csr = db.query(TABLE_NAME, null, "_id = ?",
				args, null, null, null);

		if (csr.moveToFirst()) {

			Intent intent = new Intent(this, SubCategoryActivity.class);
			intent.putExtra("category_id", csr.getInt(ID_COLUMN));
			intent.putExtra("category_name",
					csr.getString(NAME_COLUMN));
			startActivity(intent);
		}
		csr.close();
		// Clears the search box after a pick so the next search starts empty.
		editQuery.setText("");

	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.buttonMainFavourite:
			Intent intent = new Intent(this, FavouriteActivity.class);			
			startActivity(intent);
			break;
		case R.id.buttonMainLike:
			likePress();
			break;		
		}
	}

	/**
	 * Must run before any click or query handler, since it builds the views and opens db, which
	 * those handlers rely on.
	 */
	private void init() {

		setContentView(R.layout.act_categ);
		buttonLike = findViewById(R.id.buttonMainLike);
		buttonFavourite = findViewById(R.id.buttonMainFavourite);
		buttonLike.setOnClickListener(this);
		buttonFavourite.setOnClickListener(this);

		

		textViewMainLable=(TextView)findViewById(R.id.textViewMainLable);
		Typeface tfbold= Typeface.createFromAsset(getAssets(), "fonts/officina_serif_book.otf"); 
		textViewMainLable.setTypeface(tfbold);

		titleLayout = (LinearLayout) findViewById(R.id.titleLayout);

		editQuery = (AutoCompleteTextView) findViewById(R.id.editTextMainQuery);
		editQuery.setOnItemClickListener(this);
		listView = (ListView) findViewById(R.id.listView);
		editQuery.setDropDownBackgroundDrawable(getResources().getDrawable(
				R.drawable.back_new));

		dbHelper = new MyDBHelper(this, "mydatabase.sqlite3");
		db = dbHelper.openDataBase();

		cursor = db.query(TABLE_NAME, null, null, null, null, null, null);

		String[] from = { "category_name" };
		int[] to = { R.id.tvTextCategory };
		scAdapter = new SimpleCursorAdapter(this, R.layout.item_category,
				cursor, from, to);

		// Sets the font on each row and writes the text itself; returning true stops the adapter's
		// default binding.
		scAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(View view, Cursor cursor, int i) {
				Typeface tfbook = Typeface.createFromAsset(getAssets(),"fonts/officina_serif_book.otf");
				((TextView) view).setTypeface(tfbook);				
				((TextView) view).setText(cursor.getString(i));
				return true;
			}
		});

		scAdapter
				.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
					// Gives the text box the category name of a picked row, rather than the
					// cursor's own string form.
					public CharSequence convertToString(Cursor cursor) {

						return cursor.getString(NAME_COLUMN);
					}
				});

		scAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			public Cursor runQuery(CharSequence constraint) {

				// Typed text becomes a LIKE prefix pattern: " Tar " is trimmed and becomes "Tar%",
				// matching names that start with Tar; a null constraint lists every category.
				if (constraint != null) {
					String[] param = new String[] { constraint.toString() };
					param[0] = param[0].trim() + "%";
					return db.rawQuery("SELECT * FROM category WHERE category_name LIKE ?",
							param);
				}

				return db.rawQuery("SELECT * FROM category", null);
			}
		});

		listView.setAdapter(scAdapter);
		listView.setOnItemClickListener(this);
		// One typed character is enough to start filtering; the box and the list share this
		// adapter, so a filter result also replaces the list's cursor.
		editQuery.setThreshold(1);
		editQuery.setAdapter(scAdapter);

	}

	/**
	 * Doubling the title height on show and halving it on hide returns it to its first height as
	 * long as the two calls alternate; titleState tracks which one comes next.
	 */
	private void showHideSearchPanel() {

		ViewGroup.LayoutParams p = titleLayout.getLayoutParams();

		if (!titleState) {
			p.height *= 2;
			editQuery.setVisibility(View.VISIBLE);
			titleState = true;
		} else {
			p.height /= 2;
			editQuery.setVisibility(View.GONE);
			titleState = false;
		}
		titleLayout.setLayoutParams(p);
	}
	
	

	/**
	 * Builds a three-button dialog: the positive button opens the app's store page, the neutral
	 * one opens an e-mail form through sendEmail, and the negative one just closes it; touching
	 * outside also closes it.
	 */
	public void likePress() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle(R.string.dialog_title);
		alertDialogBuilder.setIcon(R.drawable.ic_launcher);
		alertDialogBuilder
				.setMessage(R.string.dialog_text)
				.setCancelable(false)
				.setPositiveButton(R.string.dialog_yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("market://details?id=pritevio.ezoterika"));
								// If no app can handle the market URI, a short toast is shown
								// instead of the activity failing.
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException ex) {
									Toast.makeText(CategoryActivity.this, "Магазин приложений не установлен",
											Toast.LENGTH_SHORT).show();
								}
							}
						})
				.setNeutralButton(R.string.dialog_no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								sendEmail();
							}
						})
				.setNegativeButton(R.string.dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();

	}

	public void sendEmail() {

		// The message/rfc822 type narrows the chooser to mail apps; the recipient, subject and
		// body come from string resources.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL,
				new String[] { getString(R.string.email_adr) });
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		i.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_body));
		try {
			startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "Почтовых клиентов не установлено",
					Toast.LENGTH_SHORT).show();
		}

	}

}

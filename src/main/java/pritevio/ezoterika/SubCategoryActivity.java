/*
 * Shows the subcategories of one category, passed in through intent extras, from a local SQLite
 * database. They appear both in a list and in an autocomplete field, and one cursor adapter serves
 * the two. Tapping a row in either re-reads that row and opens ItemActivity with its id and name.
 * The options menu opens DialogActivity with a title, and the like button offers a choice of
 * opening the app's store page, sending an email or dismissing.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.SimpleCursorAdapter.CursorToStringConverter;
import android.widget.SimpleCursorAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

public class SubCategoryActivity extends Activity implements OnItemClickListener,OnClickListener
{
	/**
	 * Opened in init and then used by onItemClick and by the filter query provider, so init must
	 * run before either can fire.
	 */
	private SQLiteDatabase db;
	/**
	 * Rows of subCategory whose category_id matches CATEGORY_ID; this is the adapter's first
	 * cursor.
	 */
	private Cursor cursor;
	private MyDBHelper dbHelper;

	private AutoCompleteTextView editQuery;
	private ListView listView;
	private TextView title;
	private LinearLayout titleLayout;
	private View buttonBack;
	private View buttonLike;
	
	/**
	 * False while the title bar is at base height with the search field hidden, and true after
	 * showHideSearchPanel has doubled it.
	 */
	private Boolean titleState=false;
	/**
	 * Taken from the "category_id" extra, or 0 when the extra is absent; it scopes every query
	 * here.
	 */
	private int CATEGORY_ID;
	private String CATEGORY_NAME;
	
	private String TABLE_NAME="subCategory";
	/**
	 * These positions assume the subCategory table has _id first and the name second, since every
	 * query selects all columns.
	 */
	private int NAME_COLUMN=1;
	private int ID_COLUMN=0;
	
	boolean isTablet=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		
		// Utils keeps this activity statically, and getDiagonal reads display metrics through it,
		// so this call must come first.
		Utils.setContext(this);		
		double metrics=Utils.getDiagonal();
		Log.e("screensize", metrics+"");
		// A diagonal under 6.8 inches counts as a phone, so a 5-inch screen gives false and a
		// 10-inch screen gives true.
		if(metrics<6.8)
			isTablet=false;
		else
			isTablet=true;
			
		init();
	}
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		dbHelper.close();
		db.close();
		cursor.close();
		((SimpleCursorAdapter) listView.getAdapter()).getCursor().close();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	 {
	        MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.menu, menu);
	        return true;
	}
	/**
	 * Both items open the same DialogActivity and differ only in the "Title" extra; any other item
	 * falls through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent href=new Intent(this,DialogActivity.class);
		switch (item.getItemId()) {
		case R.id.item_about:
			href.putExtra("Title",getString(R.string.i_about));
			startActivity(href);
			break;
		case R.id.itemHelp:
			href.putExtra("Title",getString(R.string.i_help));
			startActivity(href);
			break;
		default:
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * The list and the autocomplete dropdown both call this, and id is the row's _id. The row is
	 * queried again by that id to get its id and name, and nothing opens if the row is not found.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id)
	{
		final String MY_QUERY = "_id = ?";
		String[] selectionArgs = { Long.toString(id) };
		Cursor csr = db.query(TABLE_NAME, null, MY_QUERY, selectionArgs, null, null, null);
		if (csr.moveToFirst())
		{
			Intent intent=new Intent(this,ItemActivity.class);
			intent.putExtra("subcategory_id", csr.getInt(ID_COLUMN));
			intent.putExtra("subcategory_name", csr.getString(NAME_COLUMN));
			startActivity(intent);
		}
		csr.close();
		// Clearing the field also clears the search text after navigating.
		editQuery.setText("");
	}
	@Override
	public void onClick(View v) 
	{
		// Clicks from any other view are ignored.
		switch (v.getId()) 
		{
		case R.id.buttonSubCategoryLike:
			likePress();
			break;
		case R.id.buttonSubCategoryBack:
			finish();
			break;
		}
	}
	
	private void init()
	{
		setContentView(R.layout.act_subcateg);
		
		buttonLike=findViewById(R.id.buttonSubCategoryLike);
		buttonBack=findViewById(R.id.buttonSubCategoryBack);
		buttonLike.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
		titleLayout=(LinearLayout)findViewById(R.id.titleSubCategoryLayout);
		
		title=(TextView)findViewById(R.id.textViewSubCategoryLable);
		title.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/officina_serif_book.otf"));
		
		editQuery=(AutoCompleteTextView)findViewById(R.id.editTextSubCategoryQuery);
		editQuery.setOnItemClickListener(this);
		listView=(ListView)findViewById(R.id.listViewSubCategory);
		
		String[] from;
		int[] to;
		CATEGORY_ID=getIntent().getIntExtra("category_id", 0);
		CATEGORY_NAME=getIntent().getStringExtra("category_name");
		title.setText(CATEGORY_NAME);
		
		editQuery.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.back_new));
		
		dbHelper=new MyDBHelper(this, "mydatabase.sqlite3");
		db=dbHelper.openDataBase();
		
		final String MY_QUERY = "category_id = ?";
		String[] selectionArgs = { Integer.toString(CATEGORY_ID) };
		cursor = db.query(TABLE_NAME, null, MY_QUERY, selectionArgs, null, null, null);
		
		from = new String[]
		{ "subcategory_name" };
		to = new int[]
		{ R.id.tvTextSimple };
		// The list and the text field share this adapter, so a filter run while typing swaps the
		// cursor that the list shows as well.
		final SimpleCursorAdapter scAdapter = new SimpleCursorAdapter(this,R.layout.simple_item, cursor, from, to);
		
		// Returning true stops the adapter's own binding, so this sets both the font and the text,
		// loading the font asset on each bind.
		scAdapter.setViewBinder(new ViewBinder()
		{
			@Override
			public boolean setViewValue(View view, Cursor cursor, int columnIndex)
			{
				Typeface type = Typeface.createFromAsset(getAssets(),
						"fonts/officina_serif_book.otf");
				((TextView) view).setTypeface(type);
				((TextView) view).setText(cursor.getString(columnIndex));
				return true;
			}
		});

		// The text written back into the field when a suggestion is picked is the name column.
		scAdapter.setCursorToStringConverter(new CursorToStringConverter() {
			public String convertToString(android.database.Cursor cursor) {
				return cursor.getString(NAME_COLUMN);
			}
		});

		// Matching is by prefix within the current category: typing " Tar " becomes the argument
		// "Tar%". A null constraint returns every row of the category.
		scAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			public Cursor runQuery(CharSequence constraint) {
				Cursor cursor = null;
				if (constraint != null)
				{
					String[] args = { constraint.toString() };
					args[0] = args[0].trim() + "%";
					final String MY_QUERY = "SELECT * FROM subCategory WHERE category_id = "
							+ Integer.toString(CATEGORY_ID)
							+ " AND subcategory_name LIKE ?";
					cursor = db.rawQuery(MY_QUERY, args);

				} else
				{
					final String MY_QUERY = "SELECT * FROM subCategory WHERE category_id = "
							+ Integer.toString(CATEGORY_ID);
					cursor = db.rawQuery(MY_QUERY, null);
				}
				return cursor;
			}
		});

		listView.setAdapter(scAdapter);
		listView.setOnItemClickListener(this);

		// Suggestions start after a single typed character.
		editQuery.setThreshold(1);
		editQuery.setAdapter(scAdapter);
	}
	/**
	 * Toggles the search field by doubling or halving the title layout's height, for example 48 to
	 * 96 and then back to 48, with titleState recording which half of the cycle it is in.
	 */
	private void showHideSearchPanel()
	{
		ViewGroup.LayoutParams p=titleLayout.getLayoutParams();
		if(titleState==false)
		{
			p.height*=2;
			editQuery.setVisibility(1);
			titleState=true;
		}
		else
		{
			p.height/=2;
			editQuery.setVisibility(View.GONE);
			titleState=false;
		}
		titleLayout.setLayoutParams(p);
	}
	/**
	 * The positive button opens this app's store listing and shows a toast if no app can handle
	 * the link. The neutral button goes to sendEmail, and the negative button only dismisses the
	 * dialog.
	 */
	public void likePress() 
	{	
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(R.string.dialog_title);
		alertDialogBuilder.setIcon(R.drawable.ic_launcher);
		alertDialogBuilder
			.setMessage(R.string.dialog_text)
			.setCancelable(false)
			.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.cancel();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=pritevio.ezoterika"));
					try
					{
						startActivity(intent);
					} catch (ActivityNotFoundException ex)
					{
						Toast.makeText(SubCategoryActivity.this, "Магазин приложений не установлен", Toast.LENGTH_SHORT).show();
					}
				}
			  })
			.setNeutralButton(R.string.dialog_no,new DialogInterface.OnClickListener() 
			{						
				public void onClick(DialogInterface dialog,int id) 
				{				
					dialog.cancel();		
					sendEmail();
				}
			})			
			.setNegativeButton(R.string.dialog_cancel,new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog,int id) 
				{
					dialog.cancel();
				}
			});
 
			// создаем диалоговое окно
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setCanceledOnTouchOutside(true);
		// показываем сообщение
		alertDialog.show();
	}
	/**
	 * Opens a chooser for apps that handle message/rfc822, with the address, subject and body
	 * taken from resources; a toast is shown if no such app exists.
	 */
	public void sendEmail()
	{
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_adr)});
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		i.putExtra(Intent.EXTRA_TEXT   , getString(R.string.email_body));
		try 
		{
			startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) 
		{
			Toast.makeText(this, "Почтовых клиентов не установлено", Toast.LENGTH_SHORT).show();
		}
	}
	
}

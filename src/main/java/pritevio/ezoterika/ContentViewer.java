/*
 * Displays one article in a WebView, loading the location given in the filePath extra, with the
 * article name as the title and a button that toggles its favourite flag in the disease table. The
 * extras id, fav, arcount and number tell it which row to update and where it stands in the list
 * held in ItemActivity.mapa. Next finishes this screen and starts a new one for the following
 * entry, so each article gets its own activity instance. Screens opened from favourites get no
 * arcount and so cannot step.
 */
package pritevio.ezoterika;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

public class ContentViewer extends Activity implements View.OnClickListener {

	private String filePath,NAME;
	/**
	 * ID is the disease row's _id; FAV is its favourite value, 0 or 1.
	 */
	private int ID,FAV;	
	private WebView webView;
	private View buttonFavourite, buttonNext;
	private TextView title;
	private SQLiteDatabase db;
	private MyDBHelper dbHelper;
	private String TABLE_NAME = "disease";
	/**
	 * Number of articles in ItemActivity.mapa and this article's index in it; both default to 0
	 * when the extras are absent.
	 */
	int ART_COUNT=0;
	int CURRENT_POS=0;
	boolean taskStart=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.buttonContentNext:

			try {
				// With a single article, or no list (opened from favourites), Next only shows a toast;
				// break leaves the switch.
				if (ART_COUNT<=1){
					Toast.makeText(this, getString(R.string.i_onlyoneart), Toast.LENGTH_SHORT).show();
					break;
				}
				// Move to the next article, wrapping around to the first one
				CURRENT_POS++;
				// With three articles, index 2 steps to 3, which equals the count, so it wraps to
				// 0.
				if (CURRENT_POS == ART_COUNT) {
					CURRENT_POS = 0;
				}
				
				Log.e("VK_xtra_mapa", ""+ItemActivity.mapa);
				
				// Each entry holds strings under filePath, name, id and fav; id and fav are parsed
				// to ints, and any failure here is only printed.
				Map<String, String> m = ItemActivity.mapa.get(CURRENT_POS);
				
				this.finish();
				Intent intent = new Intent(this, ContentViewer.class);

				
				intent.putExtra("filePath", m.get("filePath"));
				intent.putExtra("name", m.get("name"));
				intent.putExtra("id", Integer.parseInt(m.get("id")));
				intent.putExtra("fav", Integer.parseInt(m.get("fav")));
				// The new screen gets the count and the new index, so a later Next continues from
				// there.
				intent.putExtra("arcount", ART_COUNT);
				intent.putExtra("number", CURRENT_POS);

				startActivity(intent);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.buttonContentFavourite:
			makeFavourite();
			break;

		}
	}

	private void init() {

		setContentView(R.layout.cont_viewer_layout);

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setBuiltInZoomControls(true);   
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

		buttonNext = findViewById(R.id.buttonContentNext);
		buttonFavourite = findViewById(R.id.buttonContentFavourite);
		title = (TextView) findViewById(R.id.textViewContentLable);
		Typeface tfbold= Typeface.createFromAsset(getAssets(), "fonts/officina_serif_book.otf"); 
		title.setTypeface(tfbold);
		

		dbHelper = new MyDBHelper(this, "mydatabase.sqlite3");
		db = dbHelper.openDataBase();

		Intent intent = getIntent();
		filePath = intent.getStringExtra("filePath");
		NAME = intent.getStringExtra("name");
		ID = intent.getIntExtra("id", 0);
		FAV = intent.getIntExtra("fav", 0);
		ART_COUNT = intent.getIntExtra("arcount", 0);
		CURRENT_POS = intent.getIntExtra("number", 0);
		// Needs buttonFavourite already looked up and FAV already read from the intent, so it must
		// follow both.
		updateStartState();
		
		title.setText(NAME);

		buttonNext.setOnClickListener(this);
		buttonFavourite.setOnClickListener(this);

		Log.e("VK_fpwv", ""+filePath);
		webView.loadUrl(filePath);

	}

	/**
	 * Flips FAV, the button image and the toast together, then writes the new value to the
	 * favourite column of the row whose _id is ID; FavouriteActivity re-queries on resume, so the
	 * change shows there on return.
	 */
	private void makeFavourite() {
		ContentValues cv = new ContentValues();
		if (FAV == 0) {
			cv.put("favourite", 1);
			buttonFavourite.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_fave_active));
			FAV=1;
			Toast.makeText(this, getString(R.string.i_addtofave), Toast.LENGTH_SHORT).show();
		} else {
			cv.put("favourite", 0);
			buttonFavourite.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_fave));
			FAV=0;
			Toast.makeText(this, getString(R.string.i_delfromfave), Toast.LENGTH_SHORT).show();
		}
		db.update(TABLE_NAME, cv, "_id = ?", new String[] {Integer.toString(ID)});
	}

	/**
	 * Sets the button image to match the flag: active when FAV is 1, plain otherwise.
	 */
	private void updateStartState() {
		if (FAV == 1) {
			buttonFavourite.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_fave_active));

		} else {
			buttonFavourite.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_fave));
		}
	}
}

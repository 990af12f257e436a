/*
 * Shows the articles of one subcategory, whose id and name come from the launching intent, as a
 * list with a name-prefix search box, and opens the chosen article in ContentViewer. onCreate
 * measures the screen and calls init, which opens the database and binds a first cursor. onResume
 * then queries the subcategory again, builds a new adapter with the prefix filter and records
 * every row id in itemIds. onItemClick relies on that array to build the static list mapa of all
 * articles and the position of the tapped one before starting the viewer. The Like button opens a
 * dialog that leads to the app store page or to a mail composer.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    
    private View buttonBack, buttonLike;
    private TextView title;
    private LinearLayout titleLayout;
    private ListView listView;
    private SimpleCursorAdapter scAdapter;
    private SQLiteDatabase db;
    private Cursor cursor;
    /**
     * Both are read from the intent extras in init; a missing id falls back to 0.
     */
    private String SUBCATEGORY_NAME;
    private int SUBCATEGORY_ID;
    private AutoCompleteTextView editQuery;
    private Boolean titleState = false;
    private MyDBHelper dbHelper = null;
    /**
     * Row count of the latest onResume query; it sizes itemIds and bounds the loop in onItemClick.
     */
    int ARTICLES_COUNT=0;
    private String TABLE_NAME = "disease";
    /**
     * Positional column indexes into the full rows returned by queries with a null projection, so
     * they shift if the table's column order changes.
     */
    private int NAME_COLUMN = 3;
    private int URL_COLUMN = 4;
    /**
     * Static, so it outlives this instance; onCreate resets it to null and each list tap rebuilds
     * it.
     */
    public static List<Map<String,String>> mapa;
    /**
     * Row ids in cursor order, captured in onResume and used to find the tapped row's position.
     */
    long [] itemIds;
    
    boolean isTablet=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        mapa=null;
        itemIds=null;
        
        Utils.setContext(this);
        // isTablet becomes true when the reported diagonal is 6.8 or more, e.g. 7.0 gives true and
        // 6.5 gives false; Utils gets the context before it is asked for the diagonal.
        double metrics = Utils.getDiagonal();
        Log.e("screensize", ""+metrics);
        if (metrics<6.8){
            isTablet=false;
        }else{
            isTablet=true;
        }
               
        // init must finish before onResume runs, because onResume uses db, listView, editQuery and
        // the adapter that init creates.
        init();
    }
    @Override
    protected void onDestroy()  {
        super.onDestroy();
        dbHelper.close();
        db.close();
        cursor.close();
        scAdapter.getCursor().close();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Queries again on every resume, so rows changed while paused, such as the favourite flag,
        // show up; the old adapter's cursor is closed before it is replaced.
        String[] arg = {Integer.toString(SUBCATEGORY_ID)};
        scAdapter.getCursor().close();
        cursor = db.query(TABLE_NAME, null, "subcategory_id = ?",arg,null, null, null );
        Log.e("VK_curscount",""+cursor.getCount());
        ARTICLES_COUNT=cursor.getCount();
        
        String from[] = new String[] { "name", "favourite"};
        scAdapter = new SimpleCursorAdapter(this, R.layout.item,cursor,from,new int[] {R.id.tvText, R.id.imageViewStar});
        MyViewBinder binder = new MyViewBinder();
        binder.setContext(this);
        scAdapter.setViewBinder(binder);
        // Puts the row's name into the search box when a suggestion is picked.
        scAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
            public CharSequence convertToString(Cursor cursor) {
                final int colIndex = cursor.getColumnIndex("name");
                return cursor.getString(colIndex);
            }
        });
        // Filters the articles of this subcategory by name prefix
        scAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            public Cursor runQuery(CharSequence str) {
                String[] args;
                Cursor cursor;
                if (str != null) {
                    args = new String[] { str.toString() };
                    // Trimmed text plus a wildcard, e.g. " ab " becomes "ab%" and matches names
                    // starting with ab; the text is bound as a parameter, while the integer id is
                    // joined into the SQL.
                    args[0] = args[0].trim() + "%";
                    cursor = db.rawQuery("SELECT * FROM "+TABLE_NAME+" WHERE " + "subcategory_id = " + Integer.toString(SUBCATEGORY_ID)+ " AND name LIKE ?" , args);
                }else{
                    cursor = db.rawQuery("SELECT * FROM "+TABLE_NAME+" WHERE " + "subcategory_id = " + Integer.toString(SUBCATEGORY_ID), null);
                }               
                return cursor;
            }
        });
        
        // getItemId reads each row's _id from the new cursor; zero rows yield an empty array.
        itemIds=new long [ARTICLES_COUNT];
        for (int i=0;i<ARTICLES_COUNT;i++){itemIds[i]=scAdapter.getItemId(i);}
        listView.setAdapter(scAdapter);      
        // The list and the search box share one adapter, so a filter run from the box also changes
        // the cursor the list shows.
        editQuery.setAdapter(scAdapter);
    }
    public void onClick(View v) {       
        switch (v.getId()) {
        // Back closes the helper, the database and the cursor before finishing.
        case R.id.buttonSubCategoryBack:
            dbHelper.close();
            db.close();
            cursor.close();
            finish();
            break;
        case R.id.buttonSubCategoryLike:
            likePress();
            break;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {        
        // Both menu entries start DialogActivity with the matching title; any other item starts
        // nothing.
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
        return super.onOptionsItemSelected(item);

    }
    /**
     * Handles taps from both the list and the suggestion dropdown; id is the row _id supplied by
     * the adapter.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // number stays 0 if id is not found in itemIds, e.g. when itemIds is null.
        int number=0;                    
        String[] arg = {Long.toString(id)};
        Log.e("VK_pressedId",""+id);
        try {
                // Collects all articles of the subcategory for paging in the viewer
                mapa=new  ArrayList<Map<String, String>>();
                if (itemIds!=null){
                    // Runs one query per article; if id occurred twice, the last index would win.
                    for (int i=0;i<ARTICLES_COUNT;i++){                     
                        if (itemIds[i] == id){
                            number=i;
                        }   
                        Log.e("VK_cur_id",""+itemIds[i]);
                        String[] arg2 = {Long.toString(itemIds[i])};
                        Cursor cur = db.query(TABLE_NAME, null, "_id = ?", arg2,null, null, null);
                        Map<String,String> mi=new HashMap<String,String>();
                        // Rows that no longer exist are skipped, so mapa can hold fewer than
                        // ARTICLES_COUNT entries while number still counts positions in itemIds.
                        if (cur.moveToFirst()) {
                                  
                                mi.put("filePath", ""+cur .getString(URL_COLUMN ));
                                mi.put("name",""+  cur.getString(NAME_COLUMN ));  
                                mi.put("id",""+  cur.getInt(cur.getColumnIndex("_id" )) );
                                mi.put("fav",""+  cur.getInt(cur.getColumnIndex("favourite")) );                            
                            mapa.add(mi);
                        }
                        cur.close();
                    }
                }
                Log.e("VK_mapa","written");
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tapped row is looked up again by id to fill the extras; nothing starts if it no
        // longer exists.
        Cursor subCursor = db.query(TABLE_NAME, null, "_id = ?", arg,null, null, null);
        if (subCursor.moveToFirst()) {     
            Intent intent = new Intent(this, ContentViewer.class);
            intent.putExtra("filePath",subCursor .getString(URL_COLUMN ));
            intent.putExtra("name", subCursor.getString(NAME_COLUMN ));    
            intent.putExtra("id", subCursor.getInt(subCursor.getColumnIndex("_id" )));
            intent.putExtra("fav", subCursor.getInt(subCursor.getColumnIndex("favourite" )));                
            // arcount and number give the article count and the open article's index, e.g. the
            // third of ten gives 10 and 2.
            intent.putExtra("arcount",ARTICLES_COUNT);
            
            intent.putExtra("number",number);
           startActivity(intent);          
        }      
        subCursor.close(); 
        // Clears the search text after the tap.
        editQuery.setText("");
    }
    private void init() {
        setContentView(R.layout.act_subcateg);

        buttonLike = findViewById(R.id.buttonSubCategoryLike);
        buttonBack = findViewById(R.id.buttonSubCategoryBack);
        buttonLike.setOnClickListener(this);
        buttonBack.setOnClickListener(this);

        titleLayout = (LinearLayout)findViewById(R.id.titleSubCategoryLayout);
        
        title = (TextView) findViewById(R.id.textViewSubCategoryLable);
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/officina_serif_book.otf");
        title.setTypeface(boldTypeface);
        
        editQuery = (AutoCompleteTextView) findViewById(R.id.editTextSubCategoryQuery);
        listView = (ListView)findViewById(R.id.listViewSubCategory);
        editQuery.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.back_new));
        SUBCATEGORY_NAME = getIntent().getStringExtra("subcategory_name");
        SUBCATEGORY_ID = getIntent().getIntExtra("subcategory_id", 0);
        
        title.setText(SUBCATEGORY_NAME);
        // This one database handle serves the first query, the filter and every tap lookup until
        // onDestroy.
        dbHelper = new MyDBHelper(this, "mydatabase.sqlite3");
        db = dbHelper.openDataBase();
        String[] arg = {Integer.toString(SUBCATEGORY_ID)};
        cursor = db.query(TABLE_NAME, null, "subcategory_id = ?",arg,null, null, null);
        
        String from[] = new String[] { "name", "favourite"};
        // This first adapter is replaced in onResume, which also adds the filter provider and
        // fills itemIds.
        scAdapter = new SimpleCursorAdapter(this, R.layout.item,cursor,from,new int[] { R.id.tvText,R.id.imageViewStar});
         MyViewBinder binder = new MyViewBinder();
         binder.setContext(this);
         scAdapter.setViewBinder(binder);
         scAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
            public CharSequence convertToString(Cursor cursor) {
                final int colIndex = cursor.getColumnIndex("name");
                return cursor.getString(colIndex);
            }
        });
        listView.setAdapter(scAdapter);
        listView.setOnItemClickListener(this);


        // Suggestions appear after one typed character.
        editQuery.setThreshold(1);
        editQuery.setAdapter(scAdapter);
        editQuery.setOnItemClickListener(this);
        
    }
    /**
     * Toggles the search box by doubling or halving the title bar height, e.g. 60 to 120 and back;
     * titleState records which state is shown.
     */
    private void showHideSearchPanel() {
        ViewGroup.LayoutParams params; 
        params = titleLayout.getLayoutParams(); 
        if(!titleState){
            params.height *=2; 
            editQuery.setVisibility(1);
            titleState=true;
        }else{
            params.height /=2;
            editQuery.setVisibility(View.GONE);
            titleState=false;
        }
        titleLayout.setLayoutParams(params);
    }
    
    
    /**
     * Builds a three-button dialog: the positive button opens the app's store page, the neutral
     * one calls sendEmail and the negative one only closes it. Back cannot dismiss it, but a touch
     * outside can.
     */
    public void likePress(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder.setTitle(R.string.dialog_title);
        alertDialogBuilder.setIcon(R.drawable.ic_launcher);
        alertDialogBuilder.setMessage(R.string.dialog_text)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=pritevio.ezoterika"));
                            // Without a store app the view intent has no handler, so a short toast
                            // is shown instead.
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(ItemActivity.this, "Магазин приложений не установлен", Toast.LENGTH_SHORT).show();
                            }
                        }
                });
        alertDialogBuilder.setNeutralButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        sendEmail();
                    }
            });
        alertDialogBuilder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {                      
                public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
            });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show(); 
    }
    
    /**
     * The message/rfc822 type asks for mail apps; recipient, subject and body come from string
     * resources, and a toast appears if nothing can handle the chooser.
     */
    public void sendEmail(){
        Intent emailIntent = new Intent(Intent.ACTION_SEND); 
        emailIntent.setType("message/rfc822"); 
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.email_adr) });              
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_body));
     
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Почтовых клиентов не установлено", Toast.LENGTH_SHORT).show();
        }
    }
}

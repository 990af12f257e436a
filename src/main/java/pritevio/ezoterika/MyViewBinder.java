/*
 * Binds list rows for SimpleCursorAdapter. Text views get the serif font from assets and the
 * column's string, while a view bound to column 0 shows the selected favourite drawable when the
 * value is 1 and the plain one otherwise. setContext must be called before any row is bound,
 * because both branches read the context.
 */
package pritevio.ezoterika;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class MyViewBinder implements SimpleCursorAdapter.ViewBinder {
    private Context context;
    public void setContext(Context context){
        this.context = context;
    }
    

        public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
            Log.d("MyTag",view.toString() );
            // Text views are recognised by their toString output; returning true tells the adapter
            // the view is bound, and false leaves it to the adapter's default binding.
            if (view.toString().contains("TextView")) {
                
                Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/officina_serif_book.otf");
                ((TextView) view).setTypeface(boldTypeface);
                ((TextView) view).setText(cursor.getString(columnIndex));
                Log.i("VK_text", cursor.getString(columnIndex));
                return true;
            } else if (columnIndex == 0) {
                int fav = cursor.getInt(columnIndex);
                if (fav==1){
                    ((ImageView) view).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.favourite_selected));
                }else{
                    ((ImageView) view).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.favourite));
                }
                return true;
            }
            return false;
        } 
   
}

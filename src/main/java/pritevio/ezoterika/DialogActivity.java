/*
 * Shows help text when the Title extra equals the i_help string and about text for any other
 * title, sets that title on the window, and closes when OK is pressed; the Title extra must be
 * present.
 */
package pritevio.ezoterika;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class DialogActivity extends Activity implements View.OnClickListener {

	TextView textView;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
	    findViewById(R.id.buttonDialogOk).setOnClickListener(this);
	    textView = (TextView)findViewById(R.id.textViewDialog);	
	    
		String title = getIntent().getStringExtra("Title");
		setTitle(title);
		
		if (title.equals(getString(R.string.i_help)))
			textView.setText(R.string.HELP_CONTENT);
		else
			textView.setText(R.string.ABOUT_CONTENT);
		
	}
	
	@Override
	public void onClick(View v) {
		this.finish();
	}
	

}

/*
 * Shows the R.string.info text in a TextView built in code, with no layout resource.
 */
package com.brisavan.socialbee.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.brisavan.socialbee.R;

/**
 * Shows a short text about the app.
 */
public class InfoPage extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView text = new TextView(this);
		text.setText(R.string.info);
		setContentView(text);
	}
}

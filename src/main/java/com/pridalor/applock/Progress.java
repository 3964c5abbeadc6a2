package com.pridalor.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stores the code entered twice in PassClass and the default lock screen background, then opens
 * the settings.
 */
public class Progress extends Activity {
	SQLiteHelper SqlAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SqlAdapter = new SQLiteHelper(getApplicationContext());
		SqlAdapter.openToWrite();
		// Expects the "Pass" extra from PassClass; started without extras, getExtras() gives null
		// and this throws.
		SqlAdapter.InsertPass(getIntent().getExtras().getString("Pass"));
		// Themes' UpdateLayout only changes the row with myIndex 0, so it is created here.
		SqlAdapter.InsertLayout(R.drawable.backfa, 0);
		SqlAdapter.close();

		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		// Clearing the task keeps Back in the settings from returning to the code entry screens.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		finish();
	}
}

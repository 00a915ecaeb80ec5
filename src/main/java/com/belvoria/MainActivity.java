/*
 * Shows the app's list screens: on a fresh start it adds a ListFrag to main_cont, and it
 * implements both list-click listener interfaces, whose callbacks here do nothing.
 */
package com.belvoria;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity
		implements ListFrag.OnMainListClickListener, SubListFrag.OnSubListClickListener {

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main);
	// A re-created activity gets its fragments back from the saved state.
	if (savedInstanceState == null) {
		getFragmentManager().beginTransaction().add(R.id.main_cont, new ListFrag()).commit();
	}
}

@Override
public void onMainItemSelected() {
}

@Override
public void onSubItemSelected() {
}
}

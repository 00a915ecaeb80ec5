/*
 * Shows the top menu as a fixed list of titles and routes each tap by its position. Two positions
 * start outside activities: an app-or-browser page and an email chooser. One position opens the
 * sub-list fragment, and every other position opens a web display fragment, passing the title and
 * position as arguments. The host activity must implement OnMainListClickListener; onAttach stores
 * it, and each tap notifies it before routing.
 */
package com.belvoria;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ListFrag extends Fragment {
	
	private ListView lvMain;
	private ArrayAdapter<String> lvAdapter;
	/**
	 * Order matters here: the click handler and the page names use the index into this array, so
	 * inserting an item shifts which page every later title opens.
	 */
	String[] listItems = new String[] { "About App", "Declaimer",
												"What is Root?", "App List Must Have After Root",
												"What After Root?", "Apps Aplenty",
												"Ditching The Skin","Follow Us on Facebook", "Contact Us" };
	
	private OnMainListClickListener listener;
	
	// Container Activity must implement this interface
	public interface OnMainListClickListener 
	{
		public void onMainItemSelected();
	}
	
	
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	
	View v = inflater.inflate(R.layout.list, container, false);
    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
    lvMain = v.findViewById(R.id.listView1);
    lvAdapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item, R.id.textView_list, listItems);
    lvMain.setAdapter(lvAdapter);
    
    lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int pos, long id) {
			// This runs for every position, before the branch, so the activity hears of the tap
			// even when an outside activity is started.
			listener.onMainItemSelected();
			if(pos==7) { startActivity(getOpenFacebookIntent(getActivity()));}
			else if(pos==8)
			{
				Intent email = new Intent(Intent.ACTION_SEND);
				email.setType("text/html");
				email.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
				email.putExtra(Intent.EXTRA_SUBJECT, "Rooting help?");
				email.putExtra(Intent.EXTRA_TEXT, "");
				startActivity(Intent.createChooser(email, "Send Email"));
			}			
			else if(pos==4)
			{
				SubListFrag subList = new SubListFrag();
				Bundle b = new Bundle();
				b.putString("EXTRA_TITLE", listItems[pos]);
				b.putInt("POS_ID", pos);
				subList.setArguments(b);				
				FragmentTransaction ft = getFragmentManager().beginTransaction();
		        // Replacing the main container and adding the transaction to the back stack lets
		        // Back return to this list.
		        ft.replace(R.id.main_cont,subList).addToBackStack(null).commit();
			}
			else {
				DisplayFragment openWeb = new DisplayFragment();
			Bundle b = new Bundle();
			b.putString("EXTRA_TITLE", listItems[pos]);
			// The position becomes the page number, so position 2 ("What is Root?") makes
			// DisplayFragment load menu_list_2.html.
			b.putInt("POS_ID", pos);
			openWeb.setArguments(b);				
			FragmentTransaction ft = getFragmentManager().beginTransaction();
	        ft.replace(R.id.main_cont,openWeb).addToBackStack(null).commit();
			
		}
			
		}
	});
	
	return v;
}

/**
 * This checks whether the named app package is installed. getPackageInfo throws when it is not,
 * and the catch then returns an https URL instead of the app's own URI scheme.
 */
public static Intent getOpenFacebookIntent(Context context) {
    try {
        context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
        return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
    } catch (Exception e) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
    }
}

@Override
public void onAttach(Activity activity)
{
	super.onAttach(activity);
	// Throwing here makes a host without the interface fail at attach time, rather than with a
	// null listener on the first tap.
	if (activity instanceof OnMainListClickListener)
	{
		listener = (OnMainListClickListener) activity;
	}
	else
	{
		throw new ClassCastException(activity.toString()
				+ " must implement ListFrag.OnMainListClickListener");
	}
	
}

}

/*
 * Shows a fixed second-level list under the title passed in EXTRA_TITLE and opens every tapped
 * item in DisplayForSubFrag, passing the item's text and position. The host activity must
 * implement OnSubListClickListener; onAttach stores it, and each tap notifies it before the
 * fragment swap.
 */
package com.belvoria;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class SubListFrag extends Fragment  {
	
	private ListView lvMain;
	private ArrayAdapter<String> lvAdapter;
	/**
	 * The index in this array is the page number DisplayForSubFrag uses, so this order fixes which
	 * sub_menu_list page each title opens.
	 */
	String[] listItems = new String[] { "Delete System Apps and backup", "Flash Roms",
												"BackUp Your Android", "Change Fonts",
												"Take Stunning SceenShots", "Record Screen Videos",
												"Use PC net on Phone","Expand your Internal Storage",
												"Use Wireless Tethering", "Custom Karnels", "Xposed Framework",
												"Boost Speed/Battery Life", "Extreme Customization",
												"Extraordinary Features" };
	
	private String mTitle;
	
	private OnSubListClickListener listener;
	
	// Container Activity must implement this interface
	public interface OnSubListClickListener 
	{
		public void onSubItemSelected();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
        // Only the title is read here; the POS_ID that ListFrag also puts in the arguments goes
        // unused.
        mTitle =this.getArguments().getString("EXTRA_TITLE");
		
		View v = inflater.inflate(R.layout.list, container, false);
	    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
	    lvMain = v.findViewById(R.id.listView1);
	    lvAdapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item, R.id.textView_list, listItems);
	    lvMain.setAdapter(lvAdapter);
	    
	    lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				listener.onSubItemSelected();
		        			
				DisplayForSubFrag openWeb = new DisplayForSubFrag();
				
				Bundle b = new Bundle();
				b.putString("EXTRA_TITLE", listItems[pos]);
				// For example, position 1 ("Flash Roms") leads DisplayForSubFrag to load
				// sub_menu_list_1.html.
				b.putInt("POS_ID", pos);
				openWeb.setArguments(b);				
				FragmentTransaction ft = getFragmentManager().beginTransaction();
		        // The back-stack entry lets Back return to this sub-list.
		        ft.replace(R.id.main_cont,openWeb).addToBackStack(null).commit();
					
			}
		});
		
		return v;
	}
	
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// A host without the interface fails at attach time with a ClassCastException, rather than
		// with a null listener on the first tap.
		if (activity instanceof OnSubListClickListener)
		{
			listener = (OnSubListClickListener) activity;
		}
		else
		{
			throw new ClassCastException(activity.toString()
					+ " must implement SubListFrag.OnSubListClickListener");
		}
		
	}


}

/*
 * Shows one second-level entry's page in a WebView. The title and position come from the fragment
 * arguments. The position builds both the remote URL sub_menu_list_<n>.html and the local base
 * name, and both go to DownloadWebFile together with the activity and the view. On destroy, the
 * file with that base name plus .html is removed from the app's files directory.
 */
package com.belvoria;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;

public class DisplayForSubFrag extends Fragment {
	
	private WebView webView;
	private int menu_id;
	private String mTitle,filename;
		
	
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	
	menu_id = this.getArguments().getInt("POS_ID");
    mTitle =this.getArguments().getString("EXTRA_TITLE");
    
    View v = inflater.inflate(R.layout.dis_view, container, false);    
    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
	
    // SubListFrag passes its list position, so "Flash Roms" at position 1 gives sub_menu_list_1,
    // the same name onDestroy deletes.
    filename = "sub_menu_list_"+menu_id;
	webView = v.findViewById(R.id.webView1);
	webView.getSettings().setJavaScriptEnabled(true);

	webView.getSettings().setBuiltInZoomControls(true);
	// An initial scale of 0 leaves the WebView at its default zoom.
	webView.setInitialScale(0);
    
    DownloadWebFile downloadWebFile = new DownloadWebFile(getActivity(), webView,filename);
    
    downloadWebFile.execute("https://content.example/project_root/sub_menu_list_"+menu_id+".html");

	return v;
}

@Override
public void onDestroy() {
	super.onDestroy();
	// remove the page downloaded for this entry
	File delFile = new File(getActivity().getFilesDir()+"/"+filename+".html");
	delFile.delete();
}
}

package com.belvoria;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads a page into the app's files as <filename>.html, then shows it in the WebView. */
public class DownloadWebFile extends AsyncTask<String, Void, File> {

	private final Context context;
	private final WebView webView;
	private final String filename;

	public DownloadWebFile(Context context, WebView webView, String filename) {
		this.context = context;
		this.webView = webView;
		this.filename = filename;
	}

@Override
protected File doInBackground(String... urls) {
	File file = new File(context.getFilesDir(), filename + ".html");
	// The file is opened only once the server has answered with the page.
	try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return file;
	} catch (IOException e) {
		file.delete();
		return null;
	}
}

@Override
protected void onPostExecute(File file) {
	if (file == null) {
		Toast.makeText(context, "The page could not be loaded", Toast.LENGTH_SHORT).show();
		return;
	}
	// File access in a WebView is off by default from API 30.
	webView.getSettings().setAllowFileAccess(true);
	webView.loadUrl(Uri.fromFile(file).toString());
}
}

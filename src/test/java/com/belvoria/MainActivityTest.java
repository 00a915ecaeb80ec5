/*
 * Robolectric tests that drive MainActivity through its list, each with the HTTPS content server
 * and a fresh activity. They click rows, then check the row count, the action-bar title, the page
 * loaded into the WebView and its saved file, the intents started and the toasts shown. Downloads
 * run off the main thread, so page checks poll through await, which sleeps and drains the main
 * looper.
 */
package com.belvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.belvoria.stubs.ContentServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
// With Conscrypt first among the providers, the JDK's TLS of the content stand-in fails to start.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainActivityTest {

	private HttpsServer server;
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		server = ContentServer.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private ListView list() {
		return activity.findViewById(R.id.listView1);
	}

	private void click(int row) {
		// With a null view, the row number serves as both position and id; idling the main looper
		// then runs what the click posted, such as fragment commits, before the test looks at the
		// screen.
		list().performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String title() {
		return activity.getSupportActionBar().getTitle().toString();
	}

	/** Runs the main looper until the download has ended. */
	private void await(BooleanSupplier done) throws InterruptedException {
		// Polls at most 200 times with 50 ms sleeps, about ten seconds, and then returns without
		// failing, so a download that never ends shows up only as the caller's next assertion
		// failing.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			// onPostExecute is delivered through the main looper, so without this idle the
			// condition could never turn true.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String loadedUrl() throws InterruptedException {
		WebView page = activity.findViewById(R.id.webView1);
		// The last loaded URL stays null until onPostExecute calls loadUrl, so this waits for a
		// download that succeeded.
		await(() -> shadowOf(page).getLastLoadedUrl() != null);
		return shadowOf(page).getLastLoadedUrl();
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launchShowsTheNineRowsUnderTheAppsName() {
		assertEquals(9, list().getAdapter().getCount());
		assertEquals("Root Guide", title());
	}

	@Test
	public void topicRowShowsItsSavedPageUntilBack() throws Exception {
		click(2);
		File file = new File(activity.getFilesDir(), "menu_list_2.html");
		assertEquals("file://" + file.getPath(), loadedUrl());
		assertEquals("What is Root?", title());
		assertTrue(new String(Files.readAllBytes(file.toPath())).contains("<h1>What is Root?</h1>"));

		activity.getFragmentManager().popBackStackImmediate();
		// Going back is expected to delete the saved page, not just hide it.
		assertFalse(file.exists());
		assertEquals(9, list().getAdapter().getCount());
	}

	@Test
	public void rowFourOpensTheSubListAndItsRowsOpenTheirPages() throws Exception {
		click(4);
		// Row 4 replaces the nine main rows with fourteen sub rows, so row 13 is the last.
		assertEquals(14, list().getAdapter().getCount());
		assertEquals("What After Root?", title());

		click(13);
		File file = new File(activity.getFilesDir(), "sub_menu_list_13.html");
		assertEquals("file://" + file.getPath(), loadedUrl());
		assertEquals("Extraordinary Features", title());
	}

	@Test
	public void pageThatCannotBeDownloadedLeavesNoPageAndNoFile() throws Exception {
		// Calls the download task directly for a page expected to fail: openStream throws before
		// the output file is opened, so no file is written and onPostExecute shows the toast.
		WebView page = new WebView(activity);
		new DownloadWebFile(activity, page, "menu_list_4")
				.execute("https://content.example/project_root/menu_list_4.html");
		await(() -> ShadowToast.getLatestToast() != null);
		assertNull(shadowOf(page).getLastLoadedUrl());
		assertFalse(new File(activity.getFilesDir(), "menu_list_4.html").exists());

		// Cleared so that the next await waits for this second failure's toast rather than
		// returning at once on the first.
		ShadowToast.reset();
		// With the server stopped, the connection itself fails, which is the other IOException
		// path.
		server.stop(0);
		click(0);
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("The page could not be loaded", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertFalse(new File(activity.getFilesDir(), "menu_list_0.html").exists());
	}

	@Test
	public void facebookRowOpensTheAppWhenInstalledElseTheWebPage() {
		// With no matching app installed, row 7 is expected to open the web page; once the package
		// is installed, the same row uses the app's own URI.
		click(7);
		assertEquals("https://www.facebook.com/examplepage", started().getDataString());

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		click(7);
		assertEquals("fb://page/100000000000000", started().getDataString());
	}

	@Test
	public void contactRowStartsTheEmailChooser() {
		click(8);
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send Email", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the real email intent as its EXTRA_INTENT extra.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Rooting help?", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void listFragmentsRefuseAnActivityWithoutTheirListener() {
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		for (Fragment list : new Fragment[] { new ListFrag(), new SubListFrag() }) {
			try {
				// commitNow attaches at once, so the ClassCastException is thrown here; reaching
				// fail means the fragment accepted a plain Activity.
				other.getFragmentManager().beginTransaction().add(list, null).commitNow();
				fail(list + " attached");
			} catch (ClassCastException expected) {
			}
		}
	}
}

/*
 * Starts a local HTTP server at the port and path of the update_version_url string, answering with
 * a version code as the body, then launches PhotoShakeActivity and drains the main looper. Served
 * "4\n" must show a dialog whose positive button opens the app's market page; served "3", or no
 * server at all, must show no dialog.
 */
package com.solvalix.photoshake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.solvalix.photoshake.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;

/** Runs the update check against a server on the port of the update_version_url setting. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	private HttpServer server;

	@Before
	public void runBackgroundWorkInPlace() {
		// Background work runs inline on the calling thread, so the check finishes during launch
		// and its result is on the main looper before idle() runs.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		// Stays null in noServerShowsNothing, which never calls serve.
		if (server != null) {
			// A delay of zero frees the port at once, so the next test can bind it again.
			server.stop(0);
		}
	}

	private void serve(final String newestVersionCode) throws Exception {
		URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.update_version_url));
		// A URL with no explicit port gives getPort() -1, which InetSocketAddress rejects, so the
		// string must name a port.
		server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
		server.createContext(url.getPath(), exchange -> {
			byte[] body = newestVersionCode.getBytes("UTF-8");
			// The declared length matches the exact byte count of the body.
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
	}

	private static PhotoShakeActivity launch() {
		PhotoShakeActivity activity = Robolectric.buildActivity(PhotoShakeActivity.class).setup().get();
		// Runs queued main-thread work, such as showing the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void aNewerVersionOffersTheMarketPage() throws Exception {
		// The trailing newline is served as is, so the version must still read as 4 when it is
		// present.
		serve("4\n");
		PhotoShakeActivity activity = launch();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the click handler run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.solvalix.photoshake", market.getDataString());
	}

	@Test
	public void theInstalledVersionShowsNothing() throws Exception {
		serve("3");
		launch();

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noServerShowsNothing() {
		launch();

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}

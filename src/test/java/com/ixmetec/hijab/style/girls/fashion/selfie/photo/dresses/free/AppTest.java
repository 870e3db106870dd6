/*
 * Drives the app under Robolectric from its launcher activity FrontScreen through each flow: the
 * startup logs from the Parse classes, the hint panel and its stored choice, the update and frame
 * push dialogs, the frame download from a local HTTP server, the ad before navigation, the gallery
 * and the editor's save. The helpers start the launcher with an optional push payload, build
 * whatever activity was started next, press dialog buttons and flush the main looper so posted
 * work runs. Tests share the app's preferences, the private frames folder and the JVM proxy
 * properties, which serve sets and stopServer clears after each test.
 */
package com.ixmetec.hijab.style.girls.fashion.selfie.photo.dresses.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** Each feature of the app, run from its start: Robolectric starts the Application and the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	final Application app = (Application) RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = app.getSharedPreferences(FrontScreen.MyPREFERENCES, Context.MODE_PRIVATE);
	/**
	 * The same folder DisplayGalleryActivity lists, so frames written here show up in the gallery.
	 */
	final File frames = app.getDir(app.getString(R.string.server_folder_name), Context.MODE_PRIVATE);
	/**
	 * Set only by serve; stays null in tests that need no network.
	 */
	HttpServer server;

	FrontScreen start(String pushAlert) {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The text becomes the alert field of a com.parse.Data JSON extra, as in a push payload.
		// It is not escaped, so it must not contain a double quote.
		if (pushAlert != null) launcher.putExtra("com.parse.Data", "{\"alert\": \"" + pushAlert + "\"}");
		// setup() runs the activity through create, start and resume, so its views and any dialog
		// are live.
		return Robolectric.buildActivity(FrontScreen.class, launcher).setup().get();
	}

	/** Builds the activity that `from` has just started, after checking that it is a `type`. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Robolectric removes the intent it returns, so each started activity can be built only
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// Throws if nothing was logged under the tag.
		return logs.get(logs.size() - 1).msg;
	}

	static byte[] png(int width, int height) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Only the size matters to the tests, not the pixels.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
		return bytes.toByteArray();
	}

	@Test
	public void appStartsFromTheLauncher() {
		assertEquals(View.VISIBLE, start(null).findViewById(R.id.start).getVisibility());
		// The Parse classes here log what they receive, so the app's setup is checked through the
		// log.
		assertEquals("initialized with PARSE_APPLICATION_ID / PARSE_CLIENT_KEY", lastLog("Parse"));
		assertEquals("pushes open " + FrontScreen.class.getName(), lastLog("PushService"));
		String saved = lastLog("ParseInstallation");
		assertTrue(saved, saved.contains("userlang=" + Locale.getDefault().getDisplayLanguage()));
		assertFalse("no account yet", saved.contains("useremail"));

		// Once a device id and a Google account are registered, rerunning the application's
		// onCreate saves the installation again with both.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("35693803564380");
		shadowOf(AccountManager.get(app)).addAccount(new Account("frames@example.com", "com.google"));
		app.onCreate();
		saved = lastLog("ParseInstallation");
		// ParseInstallation keeps its fields in a TreeMap, so they are logged in key order, which
		// puts these two next to each other.
		assertTrue(saved, saved.contains("deviceid=35693803564380, useremail=frames@example.com"));

		// A launch carrying a profile extra must not raise any dialog.
		Intent shortcut = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("profile", 1);
		Robolectric.buildActivity(FrontScreen.class, shortcut).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void hintShowsOverTheFrontScreenAndOkHidesIt() {
		View ok = start(null).findViewById(R.id.button1);
		View panel = (View) ok.getParent();
		assertEquals(View.VISIBLE, panel.getVisibility());
		ok.performClick();
		assertEquals(View.GONE, panel.getVisibility());
		// OK only hides the panel and stores nothing, so the hint returns on the next start.
		assertFalse(prefs.contains(FrontScreen.PREFS_KEY));
	}

	@Test
	public void checkedHintStaysAwayOnTheNextStart() {
		View check = start(null).findViewById(R.id.checkBox1);
		check.performClick();
		assertEquals(View.GONE, ((View) check.getParent()).getVisibility());
		assertEquals("Checked", prefs.getString(FrontScreen.PREFS_KEY, null));
		// On the next start the hint's OK button is not in the view tree at all.
		assertNull(start(null).findViewById(R.id.button1));
	}

	@Test
	public void updatePushOpensTheStoreOnContinueAndClosesOnCancel() {
		// A push whose alert equals the update message raises the update dialog. Continue opens
		// the store page, and either answer finishes the screen.
		FrontScreen screen = start(app.getString(R.string.app_update_message));
		assertEquals(app.getString(R.string.data), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
		assertTrue(screen.isFinishing());

		screen = start(app.getString(R.string.app_update_message));
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(screen.isFinishing());
	}

	/** Answers for downloads.example on 127.0.0.1 through the JVM's proxy settings. */
	void serve(final int status, final byte[] frame) throws IOException {
		// Port 0 lets the system pick a free port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				assertEquals("/frames/hijab/pnf1.png", exchange.getRequestURI().getPath());
				// A length of -1 tells HttpServer to send no body.
				exchange.sendResponseHeaders(status, frame == null ? -1 : frame.length);
				if (frame != null) exchange.getResponseBody().write(frame);
				exchange.close();
			}
		});
		server.start();
		// These system properties route plain HTTP connections through the local server, whatever
		// their host.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		if (server == null) return;
		server.stop(0);
		// Cleared so later tests don't connect through a stopped proxy.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	String framePushToast() throws InterruptedException {
		start("Three new frames");
		answer(AlertDialog.BUTTON_POSITIVE);
		// The download runs off the main thread and its result toast is posted back. The loop
		// therefore idles the main looper every 20 ms and gives up after 20 s.
		long deadline = System.currentTimeMillis() + 20000;
		while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void framePushDownloadsTheNextFrame() throws Exception {
		byte[] frame = png(30, 40);
		serve(200, frame);
		assertEquals(app.getString(R.string.file_downloaded), framePushToast());
		assertArrayEquals(frame, Files.readAllBytes(new File(frames, "pnf1.png").toPath()));
		assertEquals(2, prefs.getInt(FrontScreen.FRAMECOUNT, 0));
	}

	@Test
	public void framePushServerErrorStoresNothing() throws Exception {
		serve(404, null);
		assertEquals("Download error: Server returned HTTP 404 Not Found", framePushToast());
		assertEquals(0, frames.list().length);
		assertFalse(prefs.contains(FrontScreen.FRAMECOUNT));
	}

	@Test
	public void cancellingTheFrameDownloadReleasesTheWakeLock() {
		// An executor that drops every task keeps the download from ever running, so its dialog
		// stays open to be cancelled.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable download) {}
		});
		start("Three new frames");
		answer(AlertDialog.BUTTON_POSITIVE);
		ShadowDialog.getLatestDialog().cancel();
		ShadowLooper.idleMainLooper();
		// Cancelling that dialog must release the wake lock held for the download.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void startOpensTheGalleryAndShowsTheAd() {
		FrontScreen screen = start(null);
		// The InterstitialAd here marks itself loaded in loadAd, and show() closes it at once, so
		// a false isLoaded after the click proves the ad was shown.
		assertTrue(screen.inter.isLoaded());
		screen.findViewById(R.id.start).performClick();
		next(screen, DisplayGalleryActivity.class);
		assertFalse(screen.inter.isLoaded());
	}

	@Test
	public void myWorkOpensTheEditorWhereSaveBeforeAPhotoWritesNothing() {
		FrontScreen screen = start(null);
		screen.findViewById(R.id.myWork).performClick();
		// My Work shows the ad too before opening the editor.
		assertFalse(screen.inter.isLoaded());
		Activity editor = next(screen, MainActivity.class);
		editor.findViewById(R.id.saveButton).performClick();
		assertEquals(app.getString(R.string.choose_photo), ShadowToast.getTextOfLatestToast());
		File[] saved = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
		// The listing may come back as null, which counts as zero saved files.
		assertEquals(0, saved == null ? 0 : saved.length);
	}

	@Test
	public void backAsksAndYesOpensTheDeveloperPageAndNoCloses() {
		FrontScreen screen = start(null);
		screen.onBackPressed();
		assertEquals(app.getString(R.string.youwantexit), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString(), page.getDataString().contains("/store/apps/developer?id="));
		assertTrue(screen.isFinishing());

		screen = start(null);
		screen.onBackPressed();
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(screen.isFinishing());
	}

	GridView gallery(FrontScreen screen) {
		screen.findViewById(R.id.start).performClick();
		GridView grid = (GridView) next(screen, DisplayGalleryActivity.class).findViewById(R.id.grid);
		// Idling lets the grid lay out its children, which getChildCount and getChildAt depend on.
		ShadowLooper.idleMainLooper();
		return grid;
	}

	@Test
	public void galleryShowsTheDownloadedFramesAndATapOpensTheEditorOnOne() throws IOException {
		FrontScreen screen = start(null);
		assertEquals(View.VISIBLE, gallery(screen).getEmptyView().getVisibility());
		Files.write(new File(frames, "pnf1.png").toPath(), png(30, 40));
		Files.write(new File(frames, "pnf2.png").toPath(), png(40, 30));
		GridView grid = gallery(screen);
		assertEquals(2, grid.getChildCount());
		assertEquals(View.GONE, grid.getEmptyView().getVisibility());
		// Asking for position 1 with the first child as the recycled view still yields an item of
		// width 250.
		assertEquals(250, grid.getAdapter().getView(1, grid.getChildAt(0), grid).getLayoutParams().width);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		assertEquals(1, next((Activity) grid.getContext(), MainActivity.class).getIntent().getIntExtra(MainActivity.POSITION, -1));
	}

	@Test
	public void editorSavesThePickedPhotoUnderTheChosenFrame() throws IOException {
		Files.write(new File(frames, "pnf1.png").toPath(), png(30, 40));
		GridView grid = gallery(start(null));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		MainActivity editor = next((Activity) grid.getContext(), MainActivity.class);
		// The editor decoded the tapped frame, which was written 30 wide.
		assertEquals(30, editor.frame.getWidth());
		editor.findViewById(R.id.photoButton).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());

		File photo = new File(app.getCacheDir(), "photo.png");
		Files.write(photo.toPath(), png(80, 50));
		// Delivering the picked file's uri runs onActivityResult, which sets the photo that save
		// needs.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		editor.findViewById(R.id.saveButton).performClick();
		File[] saved = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
		assertEquals(1, saved.length);
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		// The saved picture keeps the photo's 80x50 size, with the 30x40 frame stretched over it.
		assertEquals(80, picture.getWidth());
		assertEquals(50, picture.getHeight());
		assertEquals(app.getString(R.string.saved, saved[0].getAbsolutePath()), ShadowToast.getTextOfLatestToast());
	}
}

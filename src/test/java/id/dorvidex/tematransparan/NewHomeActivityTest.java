/*
 * Robolectric tests that start NewHomeActivity as the launcher would, then drive its gallery,
 * menu, buttons and back dialog. They check the wallpaper shown, the files written, the toasts and
 * the intents started. launch fills the shared app, activity and gallery fields before each test.
 * Most steps post work to the main looper, so helpers call idle before asserting. Saves run as a
 * background task, so awaitSave must finish before files or toasts are read.
 */
package id.dorvidex.tematransparan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewHomeActivityTest {

	/**
	 * Used both to look up the launch intent and to build the expected store links.
	 */
	private static final String PACKAGE = "id.dorvidex.tematransparan";

	private Application app;
	private NewHomeActivity activity;
	private Gallery gallery;

	/** Starts the app as the launcher does: through the manifest's MAIN/LAUNCHER entry. */
	@Before
	public void launch() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(PACKAGE);
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// The cast throws ClassCastException if the manifest's launcher activity is not
		// NewHomeActivity; setup drives it through create, start and resume until visible.
		activity = (NewHomeActivity) Robolectric.buildActivity(main, launch).setup().get();
		idle();
		gallery = (Gallery) activity.findViewById(R.id.gallary);
	}

	@Test
	public void launchFillsGalleryAndShowsSelectedWallpaper() {
		// getCount is the list's size plus ADDED_EXTRA, so this pins the two together.
		assertEquals(23, gallery.getCount());
		// the first selection, position 0, wraps to 19: the last wallpaper
		assertEquals(19, gallery.getSelectedItemPosition());
		assertEquals(R.drawable.image_17, shownImage());
	}

	@Test
	public void browsingShowsWallpaperOfSelectedItemAndWraps() {
		select(10);
		assertEquals(R.drawable.image_8, shownImage());
		// Positions near either end are expected to be moved to the position 17 away that shows
		// the same wallpaper: 2 goes to 19 here, and 21 goes to 4 below.
		select(2);
		assertEquals(19, gallery.getSelectedItemPosition());
		assertEquals(R.drawable.image_17, shownImage());
		select(21);
		assertEquals(4, gallery.getSelectedItemPosition());
		assertEquals(R.drawable.image_2, shownImage());

		// The listener is called directly, as the gallery would call it when its selection clears;
		// the activity is expected to fall back to position 3.
		gallery.getOnItemSelectedListener().onNothingSelected(gallery);
		idle();
		assertEquals(3, gallery.getSelectedItemPosition());
		assertEquals(R.drawable.image_1, shownImage());
	}

	@Test
	public void setAsWallpaperSavesJpegThenAttachesIt() throws Exception {
		select(5);
		// The click only starts the save; the attach intent and the restart appear after
		// awaitSavedFile lets the task finish.
		activity.findViewById(R.id.btn_setaswallpaper).performClick();
		File saved = awaitSavedFile(R.drawable.image_3);
		Intent attach = nextStarted();
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals(Uri.parse("file://" + saved.getPath()), attach.getData());
		assertRestartedOnTop(nextStarted());
	}

	@Test
	public void saveMenuSavesJpegOnly() throws Exception {
		activity.onOptionsItemSelected(menu().findItem(R.id.btn_save));
		awaitSavedFile(R.drawable.image_17);
		// Saving from the menu starts no intent at all.
		assertNull(nextStarted());
	}

	@Test
	public void shareMenuSavesJpegThenSendsIt() throws Exception {
		activity.onOptionsItemSelected(menu().findItem(R.id.btn_share));
		File saved = awaitSavedFile(R.drawable.image_17);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("file://" + saved.getPath()),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void failedSaveToastsFailureAndStartsNothing() throws Exception {
		// a plain file where the folder should be: the image file can't be written
		assertTrue(new File(Environment.getExternalStorageDirectory(),
				app.getString(R.string.app_name)).createNewFile());
		activity.onOptionsItemSelected(menu().findItem(R.id.btn_share));
		// awaitSave, not awaitSavedFile: there is no file to check, only the failure toast.
		awaitSave();
		assertEquals("Wallpaper could not be saved", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void otherAppsAndRateOpenStorePages() {
		// Without checkActivities, startActivity succeeds even though no app handles market links,
		// so the store URIs are the ones started.
		assertEquals("market://developer?id=Sample+Studio", clickAndGetPage(R.id.btn_other));
		assertEquals("market://details?id=" + PACKAGE, clickAndGetPage(R.id.btn_rate));
	}

	@Test
	public void otherAppsAndRateOpenWebPagesWithoutStoreApp() {
		String developerPage = "http://play.google.com/store/apps/developer?id=Sample+Studio";
		String appPage = "http://play.google.com/store/apps/details?id=" + PACKAGE;
		// With this on, startActivity throws ActivityNotFoundException for an intent nothing
		// resolves. The market links therefore fail, and the activity is expected to fall back to
		// the web pages registered below.
		shadowOf(app).checkActivities(true);
		browserHandles(developerPage);
		browserHandles(appPage);
		assertEquals(developerPage, clickAndGetPage(R.id.btn_other));
		assertEquals(appPage, clickAndGetPage(R.id.btn_rate));
	}

	@Test
	public void backAsksForRatingAndYesOpensStoreThenThanks() {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do You Wanna Rate Me Please", shadowOf(dialog).getMessage().toString());
		// The negative button is the one that rates; the positive one closes the activity, as the
		// next test shows.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Uri.parse("market://details?id=" + PACKAGE), nextStarted().getData());
		assertEquals("Thank you very much", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backThenYesThanksEvenWithoutStoreAndLaterCloses() {
		shadowOf(app).checkActivities(true);
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)
				.performClick();
		idle();
		assertEquals("Thank you very much", ShadowToast.getTextOfLatestToast());
		// The failed market start leaves nothing recorded, yet the thanks toast still shows.
		assertNull(nextStarted());

		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	private void select(int position) {
		// idle lets the selection listener run and update the full image before callers assert.
		gallery.setSelection(position);
		idle();
	}

	private int shownImage() {
		ImageView full = (ImageView) activity.findViewById(R.id.full_image1);
		// getCreatedFromResId gives the resource id the drawable was loaded from, so tests compare
		// R.drawable ids, not pixels.
		return shadowOf(full.getDrawable()).getCreatedFromResId();
	}

	private Menu menu() {
		Menu menu = shadowOf(activity).getOptionsMenu();
		// Fails here with a clear message instead of a NullPointerException in findItem.
		assertNotNull(menu);
		return menu;
	}

	/** The latest started intent not yet taken. */
	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Clicks a button; every click also restarts NewHomeActivity, before the page. */
	private String clickAndGetPage(int button) {
		activity.findViewById(button).performClick();
		Intent page = nextStarted();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The restart is taken second, after the page.
		assertRestartedOnTop(nextStarted());
		return page.getDataString();
	}

	/** The restart on a click: this screen is on top, so single top stacks no second copy. */
	private void assertRestartedOnTop(Intent restart) {
		assertEquals(NewHomeActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
	}

	private void browserHandles(String url) {
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		// Any names serve; checkActivities only needs a resolve entry to exist for the intent.
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
	}

	/** Waits for the save task on AsyncTask's serial executor, then runs its result on the main looper. */
	private void awaitSave() throws Exception {
		// An empty task is queued behind the save on the serial executor, which runs tasks one
		// after another, so it finishes only after the save's background work. get waits for it
		// and throws TimeoutException after 10 seconds.
		FutureTask<Void> after = new FutureTask<Void>(new Runnable() {
			public void run() {
			}
		}, null);
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		after.get(10, TimeUnit.SECONDS);
		// The save's result is posted to the main looper, so the toast and any intent appear only
		// after this.
		idle();
	}

	/** Checks the one saved file: its name, that it is a JPEG of the given wallpaper, and the toast. */
	private File awaitSavedFile(int image) throws Exception {
		awaitSave();
		File[] files = new File(Environment.getExternalStorageDirectory(),
				app.getString(R.string.app_name)).listFiles();
		// Exactly one file, so a leftover file or a second save in the same test fails here.
		assertEquals(1, files.length);
		File saved = files[0];
		// The name must be IMG_, eight digits, an underscore, six digits and .jpg; the name itself
		// serves as the failure message.
		assertTrue(saved.getName(), saved.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
		assertNotNull(bitmap);
		// JPEG is lossy, so colours are compared per channel with a tolerance instead of exactly.
		int expected = BitmapFactory.decodeResource(app.getResources(), image).getPixel(0, 0);
		int actual = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		// Shifts 0, 8 and 16 pick blue, green and red from the ARGB int; alpha is not compared.
		// Expected 0xFF336699 against actual 0xFF35669A differs by 2, 0 and 1 in red, green and
		// blue, all under 8, so it passes.
		for (int shift = 0; shift < 24; shift += 8) {
			assertTrue(Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) < 8);
		}
		assertEquals("Wallpaper Saved @\n" + saved.getPath(), ShadowToast.getTextOfLatestToast());
		return saved;
	}

	private static void idle() {
		// Runs every task already due on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Shows a scrolling strip of bundled wallpapers, with the selected one displayed full size, and
 * lets the user save, share or apply it. Gallery selection records an index into the static list
 * of drawable ids. Save, share and wallpaper actions first decode that drawable into the shared
 * bitmap field and then start a background task that writes it as a JPEG on external storage. On
 * the main thread, the task then opens the share chooser or the attach-data intent on the saved
 * path. Clicks, back presses and store links also show StartApp ads.
 */
package id.dorvidex.tematransparan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import id.dorvidex.tematransparan.service.GridImageAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class NewHomeActivity extends FragmentActivity implements
		AdapterView.OnItemSelectedListener, View.OnClickListener {
	Button btn_setAsWallpaper, btnOther, btnRate;
	Gallery gallery;
	ImageView fullImage;
	public static final int ADDED_EXTRA = 6;
	private GridImageAdapter adapter;

	/**
	 * Drawable ids in display order; rebuilt by populateList on every onCreate and read by the
	 * adapter and by every save path.
	 */
	public static List<Integer> imagesUrl;
	private Bitmap bitmap;
	String developerId = "Sample+Studio";
	/**
	 * Index into imagesUrl taken from the selected gallery view's tag; stays 0 until a selection
	 * arrives.
	 */
	private int presentSelectedWallpaper = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, getResources().getString(R.string.startAppId), true);
		setContentView(R.layout.newhome);
		// Must run before the adapter is built, because the adapter receives this list.
		populateList();
		gallery = (Gallery) findViewById(R.id.gallary);
		adapter = new GridImageAdapter(this, imagesUrl);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(this);
		fullImage = (ImageView) findViewById(R.id.full_image1);
		btn_setAsWallpaper  = (Button) findViewById(R.id.btn_setaswallpaper);
		btn_setAsWallpaper.setOnClickListener(this);
		btnOther = (Button) findViewById(R.id.btn_other);
		btnRate = (Button) findViewById(R.id.btn_rate);
		btnOther.setOnClickListener(this);
		btnRate.setOnClickListener(this);
		
	}

	public void populateList() {
		imagesUrl = new ArrayList<Integer>();

		imagesUrl.add(R.drawable.image_1);
		imagesUrl.add(R.drawable.image_2);
		imagesUrl.add(R.drawable.image_3);
		imagesUrl.add(R.drawable.image_4);
		imagesUrl.add(R.drawable.image_5);
		imagesUrl.add(R.drawable.image_6);
		imagesUrl.add(R.drawable.image_7);
		imagesUrl.add(R.drawable.image_8);
		imagesUrl.add(R.drawable.image_9);
		imagesUrl.add(R.drawable.image_10);
		imagesUrl.add(R.drawable.image_11);
		imagesUrl.add(R.drawable.image_12);
		imagesUrl.add(R.drawable.image_13);
		imagesUrl.add(R.drawable.image_14);
		imagesUrl.add(R.drawable.image_15);
		imagesUrl.add(R.drawable.image_16);
		imagesUrl.add(R.drawable.image_17);
	

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

		// Keeps the selection inside a window of positions. With 17 images, reaching position 2
		// jumps to 19, and passing 20 (say 21) jumps back to 4.
		if (i < 3) {
			gallery.setSelection(imagesUrl.size() + 2, false);
		}
		if (i > imagesUrl.size() + 3) {
			gallery.setSelection(4, false);
		}

		ImageView imgView = (ImageView) gallery.getSelectedView().findViewById(
				R.id.gridview_image);
		// The real image index comes from the tag on the selected view's image, not from i. So
		// after a jump above, the picture still matches what the gallery shows.
		int position = Integer.parseInt(imgView.getTag() + "");

		fullImage.setImageDrawable(getResources().getDrawable(
				imagesUrl.get(position)));
		presentSelectedWallpaper = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Falls back to gallery position 3, the lowest position that the check in onItemSelected
		// does not redirect.
		gallery.setSelection(3, false);
	}

	class saveEditedImage extends AsyncTask<Void, Void, String> {

		/**
		 * Flags read in onPostExecute to decide whether to share the saved file, hand it on as a
		 * wallpaper, or only report the save.
		 */
		boolean isShare, isSetWallpaper;
		Bitmap image = bitmap;

		public saveEditedImage(boolean share, boolean setWallpaper) {
			isShare = share;
			isSetWallpaper = setWallpaper;

		}

		/**
		 * Takes the outer bitmap field when it is created, so the caller must assign bitmap before
		 * constructing the task.
		 */
		@Override
		protected String doInBackground(Void... arg0) {
			String SAVED_MEDIA_PATH = null;
			try {
				// getOutputMediaFile returns null when the folder cannot be created. The resulting
				// exception is caught, and a null result shows a failure toast and skips both intents.
				SAVED_MEDIA_PATH = getOutputMediaFile().getPath();
				FileOutputStream out = new FileOutputStream(new File(
						SAVED_MEDIA_PATH));

				// Writes JPEG at quality 90. The stream is closed only on success, and any failure
				// turns the result into null.
				image.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
				SAVED_MEDIA_PATH = null;
			}
			return SAVED_MEDIA_PATH;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				Toast.makeText(getBaseContext(),
						"Wallpaper Saved @\n" + result, Toast.LENGTH_LONG)
						.show();
				if (isShare) {
					Uri imageUri = Uri.parse("file://" + result);
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
					startActivity(Intent.createChooser(shareIntent, "Share"));
				}

				if (isSetWallpaper) {
					createSetAsIntent(result);
				}
			} else {
				Toast.makeText(getBaseContext(), "Wallpaper could not be saved",
						Toast.LENGTH_LONG).show();
			}

			super.onPostExecute(result);
		}
	}

	@Override
	public void onClick(View view) {
		// Every click shows an ad and restarts this activity, as single top so that no second copy
		// is stacked, before the other and rate buttons are handled.
		final String appPackageName = getApplicationContext().getPackageName();

		switch (view.getId()) {
	
		case R.id.btn_setaswallpaper:
			// The decode runs on the main thread; the task picks up the result from the bitmap
			// field when it is constructed on the next line.
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					imagesUrl.get(presentSelectedWallpaper));
			new saveEditedImage(false, true).execute();
			break;
		default:
			// do nothing
		}
		
		StartAppAd.showAd(this);
		Intent launchNewIntent = new Intent(NewHomeActivity.this,
				NewHomeActivity.class);
		launchNewIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(launchNewIntent);
		
		if (view == btnOther) {
			StartAppAd.showAd(this);
			try {
				// The market: scheme is tried first. If no app handles it, the catch falls back to
				// the same developer page over the web.
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://developer?id=" + developerId)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/developer?id="
								+ developerId)));
			}
		} else if (view == btnRate) {
			StartAppAd.showAd(this);
			try {
				// Same fallback as above, keyed on this app's own package name.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ appPackageName)));
			}
		}
	}

	public File getOutputMediaFile() {
		// The folder is named after the app_name string and sits at the root of external storage.
		// It is created when missing.
		File mediaStorageDir = new File(
				Environment.getExternalStorageDirectory(), getResources()
						.getString(R.string.app_name));

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("DP BBMr", "failed to create directory");
				return null;
			}
		}
		// Builds the name IMG_ plus a timestamp in yyyyMMdd_HHmmss form plus .jpg. Saves made
		// within the same second get the same name.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");
		Log.i("DP BBM", mediaFile.getPath());

		return mediaFile;
	}

	public void createSetAsIntent(String image) {

		Uri uri = Uri.parse("file://" + image);
		// ACTION_ATTACH_DATA asks the system to let the user pick an app that uses the image, such
		// as a wallpaper setter.
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		intent.setDataAndType(uri, "image/jpeg");
		intent.putExtra("mimeType", "image/jpeg");
		startActivity(intent);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();

		menuInflater.inflate(R.menu.main_menu, menu);

		return (super.onCreateOptionsMenu(menu));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.btn_save:
			// Save only: neither share nor wallpaper follows the write.
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					imagesUrl.get(presentSelectedWallpaper));
			new saveEditedImage(false, false).execute();
			break;
		case R.id.btn_share:
			// Share: the file is written first, then the chooser opens on its path.
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					imagesUrl.get(presentSelectedWallpaper));
			new saveEditedImage(true, false).execute();

			break;

		default:
			// do nothing
		}

		// The parent is still called after a match, so its result is returned for every item.
		return (super.onOptionsItemSelected(item));

	}
	
	@Override
	public void onBackPressed() {
		final String appPackageName = getApplicationContext().getPackageName();
		// Back does not leave at once. It shows an ad, then a dialog, and only the Later button
		// finishes the activity.
		StartAppAd.showAd(getApplicationContext());
		 DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		            switch (which){
		            case DialogInterface.BUTTON_POSITIVE:
		            	finish();
		                break;

		            // Yes is wired to the negative button. It tries the store page and thanks the
		            // user even when that fails. Exceptions are caught, so the activity stays
		            // open.
		            case DialogInterface.BUTTON_NEGATIVE:
		            	//rate us
		            	  Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));  
								try {
									startActivity(browserIntent);
									} catch (Exception e) {
									Log.d("appdev","gplay not installed");
									}
						      Toast.makeText(NewHomeActivity.this, "Thank you very much", Toast.LENGTH_LONG).show();
		                break;
		            }
		        }
		    };

		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage("Do You Wanna Rate Me Please").setNegativeButton("Yes", dialogClickListener)
		        .setPositiveButton("Later", dialogClickListener).show();
		
	}
}

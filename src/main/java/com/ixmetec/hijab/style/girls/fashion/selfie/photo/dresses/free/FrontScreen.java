package com.ixmetec.hijab.style.girls.fashion.selfie.photo.dresses.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.ParseAnalytics;
import com.parse.ParseInstallation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class FrontScreen extends Activity implements View.OnClickListener {
	AdRequest adrequest;
	InterstitialAd inter;
	SharedPreferences sharedpreferences;
	public static final String MyPREFERENCES = "MyPrefs";
	public static final String PREFS_KEY = "Checked";
	public static final String FRAMECOUNT = "framecountkey";
	SharedPreferences.Editor edit;
	int frameNumber;
	ImageView start = null, work = null, play = null;
	Button btn;
	CheckBox check;
	ProgressDialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ParseInstallation.getCurrentInstallation().saveInBackground();
		inter = new InterstitialAd(this);
		inter.setAdUnitId(getString(R.string.inter_ad_unit_id));
		requestNewInterstitial();
		inter.setAdListener(new AdListener() {
			public void onAdClosed() {}
		});

		setContentView(R.layout.frntscreen);
		sharedpreferences = getSharedPreferences(FrontScreen.MyPREFERENCES, Context.MODE_PRIVATE);
		String prefVal = sharedpreferences.getString(PREFS_KEY, "Nothing Found...");

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.main_layout);
		final View startMessageView = getLayoutInflater().inflate(R.layout.start_msg, layout, false);

		if ("Checked".equals(prefVal)) {
			startMessageView.setVisibility(View.GONE);
		} else {
			layout.addView(startMessageView);
			btn = (Button) findViewById(R.id.button1);
			check = (CheckBox) findViewById(R.id.checkBox1);
           
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startMessageView.setVisibility(View.GONE);
				}
			});
			
			check.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					sharedpreferences = getSharedPreferences(FrontScreen.MyPREFERENCES, Context.MODE_PRIVATE);
					edit = sharedpreferences.edit();
					edit.putString(PREFS_KEY, "Checked");			
					edit.commit();
					startMessageView.setVisibility(View.GONE);
				}
			});
		}

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null && extras.containsKey("com.parse.Data")) {
			String jsonData = extras.getString("com.parse.Data");
			ParseAnalytics.trackAppOpened(getIntent());
			try {
				JSONObject jObject = new JSONObject(jsonData);
				if (jObject != null) {
					final String data = jObject.getString("alert");
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle(getString(R.string.please_confirm));
					builder.setMessage(getString(R.string.data));
					builder.setPositiveButton(getString(R.string.cont), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (data.equals(getString(R.string.app_update_message))) {
								Intent marketIntent = new Intent(Intent.ACTION_VIEW);
								marketIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
								startActivity(marketIntent);
								finish();
							}else{
								if (isNetworkAvailable()) {
									mProgressDialog = new ProgressDialog(FrontScreen.this);
									mProgressDialog.setMessage(getString(R.string.download_frame));
									mProgressDialog.setIndeterminate(true);
									mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
									mProgressDialog.setCancelable(true);
									edit = sharedpreferences.edit();							
									frameNumber = sharedpreferences.getInt(FRAMECOUNT, 1);
									
									final DownloadTask downloadTask = new DownloadTask(FrontScreen.this);							
									downloadTask.execute("http://downloads.example/frames/" + getString(R.string.server_folder_name) +
									"/pnf" + frameNumber + ".png");
									
									mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(DialogInterface dialog) {
											downloadTask.cancel(true);
										}
									});
								}
							}
						}
					});
					builder.setNegativeButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									FrontScreen.super.finish();
								}
							});
					builder.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		start = (ImageView) findViewById(R.id.start);
		start.setOnClickListener(this);
		work = (ImageView) findViewById(R.id.myWork);
		work.setOnClickListener(this);
	}		

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("YOUR_DEVICE_HASH")
		.build();
		inter.loadAd(adRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start:
			Intent galleryIntent = new Intent(FrontScreen.this, DisplayGalleryActivity.class);
			startActivity(galleryIntent);
			if (inter.isLoaded()) {
				inter.show();
			}
			break;

		case R.id.myWork:
			Intent editorIntent = new Intent(FrontScreen.this, MainActivity.class);
			startActivity(editorIntent);
			if (inter.isLoaded()) {
				inter.show();
			}
			break;	

		default: break; 
		}
	}

	private boolean MyStartActivity(Intent store) {
		try {
			startActivity(store);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = 
				(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(getString(R.string.please_confirm));		
		builder.setMessage(getString(R.string.youwantexit));
		builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (isNetworkAvailable()) {
					Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
				FrontScreen.super.onBackPressed();
			}
		});
		builder.setNegativeButton(getString(R.string.no),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				FrontScreen.super.onBackPressed();
			}
		});
		builder.show();
	}

	class DownloadTask extends AsyncTask<String, Integer, String> {
		private Context context;
		private PowerManager.WakeLock mWakeLock;
		private InputStream input = null;
		private OutputStream output = null;
		private File frameDir = null, tempDir = null, tempFile = null;

		public DownloadTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... urlAdd) {
			HttpURLConnection connection = null;
			try {
				URL url = new URL(urlAdd[0]);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();

				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "Server returned HTTP " + connection.getResponseCode()
							+ " " + connection.getResponseMessage();
				}

				int fileLength = connection.getContentLength();

				frameDir = context.getDir(getString(R.string.server_folder_name), Context.MODE_PRIVATE);
				tempDir = context.getDir("testdir", Context.MODE_PRIVATE);
				tempFile = new File(tempDir, "temp.png");
				output = new FileOutputStream(tempFile);
				input = connection.getInputStream();

				byte data[] = new byte[4096];
				long total = 0;
				int count;

				while ((count = input.read(data)) != -1) {
					if (isCancelled()) {
						input.close();
						tempFile.delete();
						return null;
					}

					total += count;
					if (fileLength > 0)
						publishProgress((int) (total * 100 / fileLength));
					output.write(data, 0, count);
				}

			} catch (Exception e) {
				return e.toString();
			} finally {
				try {
					if (output != null) output.close();
					if (input != null) input.close();
				} catch(IOException ignored) {}

				if (connection != null) connection.disconnect();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					getClass().getName());
			mWakeLock.acquire();
			mProgressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgress(progress[0]);		
		}

		@Override
		protected void onPostExecute(String result) {
			mWakeLock.release();
			mProgressDialog.dismiss();
			if (result == null && BitmapFactory.decodeFile(tempFile.getPath()) == null)
				result = "not an image";
			if (result != null)
				Toast.makeText(context, "Download error: " + result,Toast.LENGTH_LONG).show();
			else {
				tempFile.renameTo(new File(frameDir.getAbsoluteFile() + File.separator + "pnf" + frameNumber + ".png"));
				edit.putInt(FRAMECOUNT, ++frameNumber);
				edit.commit();
				Toast.makeText(context, getString(R.string.file_downloaded), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {
			mWakeLock.release();
		}
	}
}

/*
 * Overlays a frame on a photo the user picks and saves the result as a PNG in the app's external
 * Pictures folder. The frame is decoded at creation from the gallery position in the launching
 * intent. The photo arrives later in onActivityResult, and save() joins the two, so the save
 * button refuses to run until a photo is set while the frame may stay null.
 */
package com.ixmetec.hijab.style.girls.fashion.selfie.photo.dresses.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity {
	public static final String POSITION = "position";
	static final int PICK_PHOTO = 1;
	ImageView photoView, frameView;
	Bitmap photo, frame;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		photoView = (ImageView) findViewById(R.id.photoView);
		frameView = (ImageView) findViewById(R.id.frameView);

		if (getIntent().hasExtra(POSITION)) {
			// decodeFile gives null for an unreadable path, which leaves the frame view empty and
			// makes save() skip the overlay.
			frame = BitmapFactory.decodeFile(GalleryAdapter.getImageId(getIntent().getIntExtra(POSITION, 0)));
			frameView.setImageBitmap(frame);
		}

		((Button) findViewById(R.id.photoButton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_PHOTO);
			}
		});

		((Button) findViewById(R.id.saveButton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (photo == null) {
					Toast.makeText(MainActivity.this, getString(R.string.choose_photo), Toast.LENGTH_SHORT).show();
				} else {
					save();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other requests, a cancelled pick or a missing intent are ignored, keeping any earlier
		// photo.
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) return;
		try {
			InputStream input = getContentResolver().openInputStream(data.getData());
			photo = BitmapFactory.decodeStream(input);
			input.close();
			photoView.setImageBitmap(photo);
		} catch (Exception e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	private void save() {
		// Canvas draws only into a mutable bitmap, hence the mutable ARGB_8888 copy; the picked
		// photo itself stays unchanged.
		Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
		if (frame != null) {
			// A null source rectangle takes the whole frame, stretched over the photo: a 30x40
			// frame on an 80x50 photo is drawn at 80x50, which stays the file's size.
			new Canvas(result).drawBitmap(frame, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
		}
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "frame" + System.currentTimeMillis() + ".png");
		try {
			OutputStream output = new FileOutputStream(file);
			result.compress(Bitmap.CompressFormat.PNG, 100, output);
			output.close();
			Toast.makeText(this, getString(R.string.saved, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
}

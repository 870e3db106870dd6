/*
 * Lists every file in the app's private frames folder into a GalleryAdapter shown in a grid. On a
 * tap it opens MainActivity with the tapped position, which MainActivity turns back into a file
 * path through GalleryAdapter.getImageId.
 */
package com.ixmetec.hijab.style.girls.fashion.selfie.photo.dresses.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;

public class DisplayGalleryActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);

		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setEmptyView(findViewById(R.id.empty));
		GalleryAdapter adapter = new GalleryAdapter(this);
		adapter.clear();
		File dir = getDir(getString(R.string.server_folder_name), Context.MODE_PRIVATE);
		// listFiles guarantees no order, so each grid position follows whatever order the file
		// system returns.
		for (File frame : dir.listFiles()) {
			adapter.add(frame.getAbsolutePath());
		}
		grid.setAdapter(adapter);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent edit = new Intent(DisplayGalleryActivity.this, MainActivity.class);
				edit.putExtra(MainActivity.POSITION, position);
				startActivity(edit);
			}
		});
	}
}

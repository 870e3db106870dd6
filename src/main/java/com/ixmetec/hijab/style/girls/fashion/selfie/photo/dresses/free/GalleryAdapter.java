package com.ixmetec.hijab.style.girls.fashion.selfie.photo.dresses.free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	private Context context;
	public static ArrayList<String> imageList = new ArrayList<String>();

	public GalleryAdapter(Context context) {
		this.context = context;
	}

	void clear(){
		imageList.clear();
	}

	void add(String path){
		imageList.add(path);
	}

	public static String getImageId(int position) {
		return imageList.get(position);
	}

	public int getCount() {
		return imageList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Bitmap bmp = BitmapFactory.decodeFile(imageList.get(position));
		int screenWidth;

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		ImageView imageView;

		if (convertView == null) {
			imageView = new ImageView(context);
		}else
			imageView = (ImageView) convertView;
		
		if (bmp.getWidth() > bmp.getHeight()) {
			if(screenWidth < 400){
				imageView.setLayoutParams(new AbsListView.LayoutParams(250, 150));
			} else if(screenWidth >= 400 && screenWidth < 600) {
					imageView.setLayoutParams(new AbsListView.LayoutParams(310, 200));
			 }else if(screenWidth >= 600 && screenWidth < 720)
				imageView.setLayoutParams(new AbsListView.LayoutParams(370, 250));
				else if (screenWidth >= 720 && screenWidth < 1080) {
				 imageView.setLayoutParams(new AbsListView.LayoutParams(430, 300));
				 } else if(screenWidth >= 1080) {
					 imageView.setLayoutParams(new AbsListView.LayoutParams(480, 350));
			}else
				imageView.setLayoutParams(new AbsListView.LayoutParams(160, 100));				
		}else {
		if (screenWidth < 400) {
			imageView.setLayoutParams(new AbsListView.LayoutParams(150, 250));
			} else if (screenWidth >= 400 && screenWidth < 600) {
				imageView.setLayoutParams(new AbsListView.LayoutParams(200, 310));
			} else if (screenWidth >= 600 && screenWidth < 720) {
				imageView.setLayoutParams(new AbsListView.LayoutParams(250, 370));
			} else if (screenWidth >= 720 && screenWidth < 1080) {
				imageView.setLayoutParams(new AbsListView.LayoutParams(300, 430));
			}else if (screenWidth >= 1080) {
				imageView.setLayoutParams(new AbsListView.LayoutParams(350, 480));
			}else 
				imageView.setLayoutParams(new AbsListView.LayoutParams(100, 160));
		}

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setPadding(8, 8, 8, 8);

		if(bmp.getWidth() > bmp.getHeight()){
			bmp = Bitmap.createScaledBitmap(bmp, 150, 120, false);	
		}else			
			bmp = Bitmap.createScaledBitmap(bmp, 120, 150, false);

		imageView.setImageBitmap(bmp);
		return imageView;
	}
}

// Stand-in for the Parse SDK's ParseAnalytics: no analytics server; it logs the opening push.
package com.parse;

import android.content.Intent;
import android.util.Log;

public class ParseAnalytics {
	public static void trackAppOpened(Intent intent) {
		Log.i("ParseAnalytics", "app opened by " + intent);
	}
}

// Stand-in for the Parse SDK's ParseInstallation: keeps the fields put on it and logs them when it is saved.
package com.parse;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class ParseInstallation {
	private static final ParseInstallation current = new ParseInstallation();
	private final Map<String, Object> fields = new TreeMap<String, Object>();

	public static ParseInstallation getCurrentInstallation() {
		return current;
	}

	public void put(String key, Object value) {
		fields.put(key, value);
	}

	public void saveInBackground() {
		// Logs at once; the real call uploads in the background.
		Log.i("ParseInstallation", "saved " + fields);
	}
}

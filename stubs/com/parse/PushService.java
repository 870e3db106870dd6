// Stand-in for the Parse SDK's PushService: no push service is rebuilt; it logs the activity that pushes open.
package com.parse;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class PushService {
	public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
		Log.i("PushService", "pushes open " + cls.getName());
	}
}

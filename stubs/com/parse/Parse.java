// Stand-in for the Parse SDK's Parse (no served version has PushService.setDefaultPushCallback):
// no push service or server is rebuilt; it logs what it is given.
package com.parse;

import android.content.Context;
import android.util.Log;

public class Parse {
	public static void initialize(Context context, String applicationId, String clientKey) {
		// Nothing is configured, unlike the real SDK.
		Log.i("Parse", "initialized with " + applicationId + " / " + clientKey);
	}
}

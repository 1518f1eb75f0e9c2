/*
 * Stand-in for the StartApp ad SDK, which this build does not have. It shows no ad: init only
 * lets the screens that call it run.
 */
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

	public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
	}
}

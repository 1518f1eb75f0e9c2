/*
 * Stand-in for the StartApp ad SDK, which this build does not have. It loads and shows no ad:
 * each call only lets the screens that make it run.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void loadAd() {
	}

	public void showAd() {
	}

	public void onBackPressed() {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}

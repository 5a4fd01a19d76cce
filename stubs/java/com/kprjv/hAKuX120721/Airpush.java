package com.kprjv.hAKuX120721;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Airpush ad service, which is not rebuilt here: it logs each ad the app
 * starts, and shows none.
 */
public class Airpush {

	public Airpush(Context context) {
	}

	public void startPushNotification(boolean test) {
		Log.i("Airpush", "startPushNotification");
	}

	public void startIconAd() {
		Log.i("Airpush", "startIconAd");
	}

	public void startSmartWallAd() {
		Log.i("Airpush", "startSmartWallAd");
	}
}

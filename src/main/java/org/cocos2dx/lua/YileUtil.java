/*
 * Static Android helpers. It keeps a per-install device ID in private preferences, posts toasts on
 * the UI thread, reads the Lua side's preference file, and reports the app's version code and
 * name. The version getters fall back to 0 and an empty string if the package can't be found.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.UUID;

public class YileUtil {
	public static String getUUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		// The first call makes a random UUID and stores it. Later calls return that same value
		// until the app's data is cleared. apply writes to disk later, so the value is returned
		// before it is saved.
		String uuid = prefs.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}

	public static void showToast(final Activity activity, final String msg, final int dur) {
		// Safe to call from any thread, because the Toast is built and shown on the UI thread. dur
		// is passed to makeText unchanged, as a Toast length.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, dur).show();
			}
		});
	}

	// cocos2d-x's UserDefault keeps the Lua side's values in this file.
	public static String getStringForKey(Context context, String key, String defaultValue) {
		return context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}

/*
 * Opens the shared-preferences store PREFERENCE_NAME inside the package named by
 * PREFERENCE_PACKAGE, copies all of its entries into prefsMap and records the store's XML path in
 * prefsFile. Call loadRemotePreferences before reading either field. If the package is not found
 * on the first call, it logs the error and returns with both fields unset.
 */
package cn.zenrevik.autosdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.Map;

/** 
 * 车载版远程preference访问类
 **/
public final class RemotePreferences {
	/**
	 * 远程包名
	 */
	public static final String PREFERENCE_PACKAGE = "cn.zenrevik.kwmusiccar";

	/**
	 * 其他preference
	 */
	public static final String PREFERENCE_NAME = PREFERENCE_PACKAGE + "_preferences";
	public static int MODE = Context.MODE_PRIVATE | 0x04;

	private Context remoteContext;

	private static SharedPreferences.Editor prefsEditor;
	/**
	 * Static, so all instances share one store reference, and each load replaces it.
	 */
	private static SharedPreferences prefs;
	private Map prefsMap;

	private File prefsFile;
	
	public final void loadRemotePreferences(Context context) {
		try {
			remoteContext = context.createPackageContext(PREFERENCE_PACKAGE,
					Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if(remoteContext != null) {
			prefs = remoteContext.getSharedPreferences(PREFERENCE_NAME, MODE);
		}else return;
		
		prefsMap = prefs.getAll();
		if (remoteContext != null) {
			prefsFile = new File("/data/data/" + PREFERENCE_PACKAGE + "/shared_prefs/" + PREFERENCE_NAME
					+ ".xml");
		}
	}

}

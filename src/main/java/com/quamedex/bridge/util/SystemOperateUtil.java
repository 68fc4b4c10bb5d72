/*
 * Switches Wi-Fi and the Wi-Fi hotspot and reads device identity from the build model, system
 * properties and a version file. A lazily created singleton holds the application context and
 * WifiManager. The hotspot state is read by reflection, and turning Wi-Fi on first stops a running
 * hotspot. From Android 8.0 the hotspot is a local-only one whose reservation stays in
 * mReservation until it is closed or stopped. On earlier versions it goes through the reflective
 * setWifiApEnabled call with a generated configuration.
 */
package com.quamedex.bridge.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.app.QuameDexApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.UUID;

public class SystemOperateUtil {

	private static String TAG = "SystemOperateUtil";
	private Context con;
	private WifiManager mWifiManager;
	/**
	 * Held while a local-only hotspot runs. Closing it turns the hotspot off, and onStopped clears
	 * it.
	 */
	private WifiManager.LocalOnlyHotspotReservation mReservation;
	public static int ACC_STATUS;
	private static SystemOperateUtil myUtil;
	private static final String model = android.os.Build.MODEL;

	public SystemOperateUtil() {
		con = QuameDexApplication.getAppContext();
		mWifiManager = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
	}

	public synchronized static SystemOperateUtil getInstance() {
		if (myUtil == null) {
			myUtil = new SystemOperateUtil();
		}
		return myUtil;
	}

	/**
	 * 设置wifi状态
	 * 
	 * @param state
	 */
	public void setWIFIState(boolean state) {
		// Turning Wi-Fi on does nothing when it is already on; otherwise a running hotspot is
		// stopped through setHotSpotState(false) before Wi-Fi is enabled.
		if (state) {
			if (!mWifiManager.isWifiEnabled()) {
				if (getHotPortState()) {// 判断是否是热点，是热点先关闭热点
					setHotSpotState(false);
				}
				mWifiManager.setWifiEnabled(true);
			}
		} else {
			if (mWifiManager.isWifiEnabled()) {
				mWifiManager.setWifiEnabled(false);
			}
		}
	}

	/**
	 * 获取当前 wifi 热点的状态
	 * @return
	 */
	private boolean getHotPortState() {
		// Uses the hidden getWifiApState method; any reflection failure is logged and reported as
		// off.
		WifiManager wifiManager = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
		try {
			Method method = wifiManager.getClass().getMethod("getWifiApState");
			int state = (int) method.invoke(wifiManager);
			DFLog.d(TAG, "wifi AP state: %d ", state);
			// Only states 12 and 13 count as hotspot on.
			if (state == 12 || state == 13) {
				return true;
			}
		} catch (Exception e) {
			DFLog.e(TAG, "Cannot get WiFi AP state %s",e);
		}
		return false;
	}

	/**
	 * 打开或关闭 wifi
	 * @param isClouse
	 */
	public void openWiFi(boolean isClouse) {
		// Passes the flag straight through: true enables Wi-Fi and false disables it.
		mWifiManager.setWifiEnabled(isClouse);
	}

	/**
	 * 设置热点打开或者关闭
	 * @param state
     */
	public void setHotSpotState(boolean state) {
		DFLog.d(TAG, "setHotSpotState");
		// From Android 8.0, turning the hotspot off closes any held reservation and then cancels
		// any WPS operation.
		if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			//Android 8.0
			if (state) {
				// Callbacks run on a Handler tied to the calling thread's looper, so the calling
				// thread must have a Looper.
				mWifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
					public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
						super.onStarted(reservation);
						mReservation = reservation;
						DFLog.d(TAG, "onStarted %s", reservation);
					}

					@Override
					public void onFailed(int reason) {
						super.onFailed(reason);
						DFLog.d(TAG, "onFailed");
					}

					@Override
					public void onStopped() {
						super.onStopped();
						mReservation = null;
						DFLog.d(TAG, "onStopped ");
					}
				}, new Handler());
			} else {
				if (mReservation != null) {
					mReservation.close();
					mReservation = null;
				}
				mWifiManager.cancelWps(new WifiManager.WpsCallback() {
					@Override
					public void onStarted(String pin) {

					}

					@Override
					public void onSucceeded() {

					}

					@Override
					public void onFailed(int reason) {

					}
				});
			}
		} else {
			// Before 8.0, Wi-Fi is switched off before the hotspot is enabled.
			if (state && mWifiManager.isWifiEnabled()) {
				mWifiManager.setWifiEnabled(false);
			}
			try {
				WifiConfiguration config = new WifiConfiguration();
				config.SSID = "AndroidAP";
				// A fresh random key each time, as the local-only hotspot above gets one.
				config.preSharedKey = UUID.randomUUID().toString().replace("-", "");
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
				// The reflective call's Boolean result decides whether Wi-Fi is switched back on
				// after a successful stop; exceptions are only printed.
				if ((Boolean) method.invoke(mWifiManager, config, state)) {
					if (!state) {
						mWifiManager.setWifiEnabled(true);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Compares the build model exactly and case-sensitively with a fixed string; in debug builds
	 * the model is logged.
	 */
	public static boolean isT7Platform() {
		if (DFLog.DEBUG) {
			DFLog.e(TAG, "设备平台-- " + model);
		}
		if ("QUAD-CORE t7 p1".equals(model)) {
			return true;
		}
		return false;
	}

	/**
	 * Makes the same exact check against another model string.
	 */
	public static boolean isTS8Platform() {
		if (DFLog.DEBUG) {
			DFLog.e(TAG, "设备平台-- " + model);
		}
		if ("SP9832A".equals(model)) {
			return true;
		}
		return false;
	}

	/**
	 * The first line of the version file replaces the system property when both exist, and only
	 * the text after the last underscore is kept. For example, abc_v1.2 yields v1.2, while a value
	 * without an underscore is returned whole because lastIndexOf gives -1.
	 */
	public static String getSystemVersion() {
		String version = "";
		try {
			String value = SystemProperties.get("ro.tw.version");
			if (value != null && value.length() > 0) {
				version = value;
			}
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader("/system/etc/version"));
				String line = reader.readLine();
				if (line != null && line.length() > 0) {
					version = line;
				}
			} catch (Exception e) {
			} finally {
				if (reader != null) {
					// close can throw, and the outer catch absorbs that too, so a failed read
					// leaves whatever version was found.
					reader.close();
				}
			}
		} catch (Exception e) {
		}
		if(TextUtils.isEmpty(version)){
			return version;
		}
		return version.substring(version.lastIndexOf("_") + 1);
	}
}

/*
 * Sends broadcasts through the application context from a lazily created singleton. Each call
 * builds a new Intent for the given action and attaches at most one caller extra. The string form
 * needs both name and data to be non-empty, while the int form needs only a name. The delayed form
 * runs the string form later on a Timer thread, and sendQDBroadcast puts the real action inside an
 * extra of a fixed relay action.
 */
package com.quamedex.bridge.util;

import android.content.Intent;
import android.text.TextUtils;

import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.app.QuameDexApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 发送广播
 */
public class SendBroadCastUtil {

	private static final String TAG = "SendBroadCastUtil";
	private Intent mIntent;
	private static SendBroadCastUtil mUtil;

	private SendBroadCastUtil() {
		mIntent = new Intent();
	}

	/**
	 * synchronized so that concurrent first calls share one instance.
	 */
	public synchronized static SendBroadCastUtil getInstance() {
		if (mUtil == null) {
			mUtil = new SendBroadCastUtil();
		}
		return mUtil;
	}

	/**
	 * 不携带数据的广播
	 * 
	 * @param action
	 */
	public void sendBroadCast(String action) {
		sendBroadCast(action, null, null);
	}

	/**
	 * 携带数据的广播
	 * 
	 * @param name
	 * @param data
	 */
	public void sendBroadCast(String action, String name, String data) {
		DFLog.d(TAG,"action:%s data %s value %s", action, name, data);
		Intent intent = new Intent();
		intent.setAction(action);
		
		// A null or empty name or data drops the extra, but the broadcast is still sent.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(data)) {
			intent.putExtra(name, data);
		}
		QuameDexApplication.getAppContext().sendBroadcast(intent);
	}
	
	/**
	 * 携带数据的广播
	 * 
	 * @param name
	 * @param data
	 */
	public void sendBroadCast(String action, String name, int data) {
		DFLog.d(TAG,"action:%s data %s value %s", action, name, data);
		mIntent = new Intent();
		mIntent.setAction(action);
		
		if (!TextUtils.isEmpty(name)) {
			mIntent.putExtra(name, data);
		}
		QuameDexApplication.getAppContext().sendBroadcast(mIntent);
	}

	/**
	 * 延迟发送广播
	 * 
	 * @param action
	 * @param name
	 * @param data
	 * @param time
	 */
	public void sendBroadCast(final String action, final String name,
			final String data, long time) {
		DFLog.d(TAG,"延迟 %ld 毫秒广播", time);

		// Each call starts a new Timer whose thread sends the broadcast after time milliseconds; a
		// negative time makes schedule throw.
		new Timer().schedule(new TimerTask() {
			public void run() {
				sendBroadCast(action, name, data);
			}
		}, time);
	}

	/**
	 * 通过 com.txznet.adapter.send 发送广播
	 */
	public void sendQDBroadcast(String actionType, String name, String data){
		DFLog.d(TAG, "sendQDBroadcast actionType %s %s %s", actionType, name, data);
		mIntent = new Intent("com.txznet.adapter.send");
		mIntent.putExtra("key_type", 1009);
		mIntent.putExtra("action", actionType);//需要发送的 action
		
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(data)) {
			// data must parse as an int: "12" becomes 12, but "1.5" throws NumberFormatException
			// and nothing is sent.
			mIntent.putExtra(name, Integer.valueOf(data));
		}
		QuameDexApplication.getAppContext().sendBroadcast(mIntent);
	}
}

/*
 * Wraps the binder of a bound music service. Android calls onServiceConnected and
 * onServiceDisconnected to store or clear the remote proxy, and reports each change to one
 * optional listener. The query and command methods all follow one pattern: check that the proxy is
 * present, make one remote call, and turn a missing service or a RemoteException into a fixed
 * default value. Callers share a single instance through getInstance, so every caller sees the
 * same connection state.
 */
package cn.zenrevik.autosdk.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.autosdk.AutoSdkInterface;
import cn.zenrevik.base.bean.Music;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoSdkServiceConnection implements ServiceConnection {

    /**
     * Holds the one shared instance; it is public, so code outside can also read or replace it.
     */
    public static AutoSdkServiceConnection mInstance;

    private AutoSdkServiceConnection() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; there is no
     * locking.
     */
    public static AutoSdkServiceConnection getInstance() {
        if (mInstance == null) {
            mInstance = new AutoSdkServiceConnection();
        }
        return mInstance;
    }

    /**
     * The remote proxy is null before the first connection and after a disconnect; every call
     * method checks it first.
     */
    private AutoSdkInterface mIAutoSdkAidlInterface;
    /**
     * Holds only one listener; each call to the setter replaces the previous one.
     */
    private OnConnectedListener onConnectedListener;


    /**
     * The listener only hears future connect and disconnect events, so set it before binding to
     * receive the first connection callback.
     */
    public void setOnConnectedListener(OnConnectedListener onConnectedListener) {
        this.onConnectedListener = onConnectedListener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Turns the raw binder into the typed AIDL proxy that all later calls go through.
        mIAutoSdkAidlInterface = AutoSdkInterface.AutoSdkStub.asInterface(service);
        Log.e("AutoSdkService", "音乐盒后台服务连接成功");

        if (onConnectedListener != null) {
            Log.e("AutoSdkService", "音乐盒后台服务连接成功 listener ！= null");
            onConnectedListener.onConnectChangeListener(true);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.e("AutoSdkService", "音乐盒后台服务断开");
        // Cleared so that later calls return their defaults instead of calling a dead binder.
        mIAutoSdkAidlInterface = null;
        if (onConnectedListener != null) {
            Log.e("AutoSdkService", "音乐盒后台服务断开 listener ！= null");
            onConnectedListener.onConnectChangeListener(false);
        }
    }

    /**
     * 获取当前播放器的状态
     */
    public PlayerStatus getPlayerStatus() {
        Log.e("Tag", "getPlayerStatus start");
        // INIT is kept when there is no service, when a call fails, or when the code is outside 0
        // to 4. For example, status 3 becomes PAUSE, while status 7 stays INIT.
        PlayerStatus result = PlayerStatus.INIT;
        try {
            if (mIAutoSdkAidlInterface != null) {
                Log.e("Tag", "getPlayerStatus start mIAutoSdkAidlInterface != null");
                int status = mIAutoSdkAidlInterface.getState();
                Log.e("Tag", "getPlayerStatus start mIAutoSdkAidlInterface != null status = " + status);

                switch (status) {
                    case 0: {
                        result = PlayerStatus.INIT;
                    }
                    break;
                    case 1: {
                        result = PlayerStatus.PLAYING;
                    }
                    break;
                    case 2: {
                        result = PlayerStatus.BUFFERING;
                    }
                    break;
                    case 3: {
                        result = PlayerStatus.PAUSE;
                    }
                    break;
                    case 4: {
                        result = PlayerStatus.STOP;
                    }
                    break;
                }

            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e("Tag", "getPlayerStatus e==" + e.getMessage());
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("Tag", "getPlayerStatus Throwable==" + e.getMessage());
        }

        Log.e("Tag", "getPlayerStatus result==" + result);



        return result;
    }

    /**
     * Returns the remote getVolume value, or -1 when there is no service or the call throws.
     */
    public int getActivityStatus() {
        int volume = -1;
        try {
            if (mIAutoSdkAidlInterface != null) {
                volume = mIAutoSdkAidlInterface.getVolume();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return volume;
    }

    public void playControlSeek(final int position) {

    }

    /**
     * 获取当前的歌曲的播放位置
     */
    public int getCurrentPos() {
        Log.e("Tag", "getCurrentPos start");
        // Returns 0 when disconnected or after a RemoteException; any other runtime exception
        // reaches the caller.
        int currentPos = 0;
        try {
            if (mIAutoSdkAidlInterface != null) {
                Log.e("Tag", "getCurrentPos start mIAutoSdkAidlInterface != null");
                currentPos = mIAutoSdkAidlInterface.getPosition();
                Log.e("Tag", "getCurrentPos start mIAutoSdkAidlInterface != null currentPos = " + currentPos);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e("Tag", "getCurrentPos start mIAutoSdkAidlInterface e = " + e.getMessage());
        }
        return currentPos;
    }

    /**
     * 获取当前音乐的长度
     */
    public int getCurrentMusicDuration() {
        Log.e("Tag", "getCurrentMusicDuration start");
        // Defaults to 0 under the same conditions as getCurrentPos, so a 0 here does not tell "no
        // track" apart from "no service".
        int duration = 0;
        try {
            if (mIAutoSdkAidlInterface != null) {
                Log.e("Tag", "getCurrentMusicDuration start mIAutoSdkAidlInterface != null");
                duration = mIAutoSdkAidlInterface.getDuration();
                Log.e("Tag", "getCurrentMusicDuration start mIAutoSdkAidlInterface != null duration =" + duration);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e("Tag", "getCurrentMusicDuration e-" + e.getMessage());
        }
        return duration;
    }

    public void clearPlayList() {

    }
    /**
     * 获取播放列表的数量
     */
    public int sizeNowPlayingList() {
        // The -2 separates "not connected or call failed" from a real queue size such as 0.
        int size = -2;
        try {
            if (mIAutoSdkAidlInterface != null) {
                size = mIAutoSdkAidlInterface.getQueueSize();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Returns the remote checkAllowed result for the given package name, or false when
     * disconnected or on a RemoteException.
     */
    public boolean play(String strPackageName) {
        try {
            if (mIAutoSdkAidlInterface != null) {
                return mIAutoSdkAidlInterface.checkAllowed(strPackageName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the remote isFavorite result for rid, with false as the default.
     */
    public boolean pause(String rid) {
        try {
            if (mIAutoSdkAidlInterface != null) {
                return mIAutoSdkAidlInterface.isFavorite(rid);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Forwards s to the remote playNext and returns its result, or false without a service.
     */
    public boolean playNext(String s) {
        try {
            if (mIAutoSdkAidlInterface != null) {
                return mIAutoSdkAidlInterface.playNext(s);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Forwards s to the remote playPrevious, with the same false default.
     */
    public boolean playPre(String s) {
        try {
            if (mIAutoSdkAidlInterface != null) {
                return mIAutoSdkAidlInterface.playPrevious(s);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取当前处于播放状态的音乐
     */
    public Music getNowPlayingMusic() {
        // Returns null when not connected or when the call fails, so callers must check for null.
        Music music = null;
        try {
            if (mIAutoSdkAidlInterface != null) {
                music = mIAutoSdkAidlInterface.getCurrentMusic();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return music;
    }

    /**
     * 设置播放模式。
     */
    public boolean setPlayMode(String fileDigest, String mode) {
        // Passes both strings to the remote setAuthPair and returns its result, or false.
        try {
            if (mIAutoSdkAidlInterface != null) {
                return mIAutoSdkAidlInterface.setAuthPair(fileDigest, mode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void sendCollectionParams(String rid) {
        try {
            // A null rid is skipped without a remote call, and the caller gets no sign of whether
            // anything was added.
            if (mIAutoSdkAidlInterface != null && rid != null) {
                mIAutoSdkAidlInterface.addToPlaylist(rid);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取音乐收藏夹中,当前所有的item
     * String - > Json格式
     * 需要解析成 -> Music 列表
     */
    public List<Music> getFavoriteMusics() {

        // The method always returns this list and never null; it is empty when there is no service
        // or the string is empty.
        List<Music> list = new ArrayList<>();

        String str = null;
        try {
            if (mIAutoSdkAidlInterface != null) {
                // The string from getVersionName is parsed as a JSON array of track objects.
                str = mIAutoSdkAidlInterface.getVersionName();
                if (!TextUtils.isEmpty(str)) {  // ==> (JsonArray<json>)
                    // Example: [{"name":"A","rid":5}] gives one Music with name "A" and rid 5;
                    // artist, album and filePath become empty strings through optString, and a
                    // missing rid becomes 0 through optLong.
                    JSONArray ja = new JSONArray(str);
                    for (int i = 0; i < ja.length(); i++) {
                        Music music = new Music();
                        JSONObject jb = ja.getJSONObject(i);
                        music.name = jb.optString("name");
                        music.artist = jb.optString("artist");
                        music.album = jb.optString("album");
                        music.rid = jb.optLong("rid");
                        music.filePath = jb.optString("filePath");
                        list.add(music);
                    }
                }
            }
        } catch (Exception e) {
            // A JSONException partway through the loop ends parsing, but the tracks already added
            // stay in the returned list.
            e.printStackTrace();
        }
        return list;
    }
}

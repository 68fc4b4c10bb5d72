/*
 * Holds the single process-wide binding to the player's remote service and turns the public API
 * calls into remote calls on it. After a bind requested elsewhere, the system calls
 * onServiceConnected, which stores the binder in service, links a death recipient and registers
 * the play-status callback. Every remote-calling method checks service first and swallows
 * RemoteException, returning -1, false or null, or doing nothing, when it is absent. On
 * disconnect, binder death or unbindService the state is cleared and connectListener is told
 * false. Play-status events are passed to statusListener with the status converted to a
 * PlayStatus.
 */
package kugou.client;

import aidl.IKGAutoSdkAidlInterface;
import aidl.KGPlayerStatusListener;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import cn.mellator.kugou.bean.Music;
import cn.mellator.kugou.kugou_remote.api.OnCollectMusicListener;
import cn.mellator.kugou.kugou_remote.api.OnConnectedListener;
import cn.mellator.kugou.kugou_remote.api.OnGetLyricListener;
import cn.mellator.kugou.kugou_remote.api.OnPlayStatusListener;
import cn.mellator.kugou.kugou_remote.api.PlayMode;
import cn.mellator.kugou.kugou_remote.api.PlayStatus;

public class KuGouServiceConnection implements ServiceConnection {
    public Context context;
    public IKGAutoSdkAidlInterface service;
    /**
     * True between onServiceConnected and the first of disconnect, binder death or unbindService;
     * guards onServiceDisconnected against a second false notification.
     */
    public boolean connected;
    /**
     * Lazily created by getInstance and never reset, so the first context passed in is the one
     * later used for unbinding.
     */
    public static KuGouServiceConnection instance;

    public final String tag = "b";

    public OnConnectedListener connectListener;
    public OnPlayStatusListener statusListener;

    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        // Use the local interface when the service lives in this process, otherwise wrap the binder in a proxy
        if (iBinder == null) {
            service = null;
        } else {
            IInterface local = iBinder.queryLocalInterface("cn.mellator.kugou.IKGAutoSdkAidlInterface");
            service = local instanceof IKGAutoSdkAidlInterface
                    ? (IKGAutoSdkAidlInterface) local
                    : new IKGAutoSdkAidlInterface.Stub.Proxy(iBinder);
        }
        Log.e(tag, "onServiceConnected-----酷狗sdk服务连接成功");
        // A null binder still marks the connection as up and tells the listener true, but leaves
        // service null so every call below is a no-op.
        connected = true;
        if (connectListener != null) {
            connectListener.onConnectChangeListener(true);
        }
        if (service == null) {
            return;
        }

        try {
            // The death recipient is linked before registering for status events; if linking
            // throws, registration is skipped and status events never arrive.
            iBinder.linkToDeath(deathRecipient, 0);
            service.registerPlayStatusListener(callback);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.e(tag, "onServiceDisconnected-----酷狗sdk服务断开");
        try {
            if (service != null) {
                service.unregisterPlayStatusListener(callback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        service = null;
        // Notifies only if still marked connected, so a disconnect following binderDied or
        // unbindService does not report false twice.
        if (connected) {
            connected = false;
            if (connectListener != null) {
                connectListener.onConnectChangeListener(false);
            }
        }
    }

    public KuGouServiceConnection(Context context) {
        this.context = context;
    }

    public static KuGouServiceConnection getInstance(Context context) {
        // Contexts passed on later calls are ignored once the instance exists.
        if (instance == null) {
            instance = new KuGouServiceConnection(context);
        }
        return instance;
    }

    public void setOnConnectedListener(OnConnectedListener listener){
        this.connectListener = listener;
    }

    public void setOnPlayerStatusListener(OnPlayStatusListener listener) {
        this.statusListener = listener;
    }

    public long getCurrentDuration() {
        try {
            if (service != null) {
                return service.getDuration();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // -1 signals no bound service or a failed remote call; getCurrentProgress uses the same
        // sentinel.
        return -1;
    }

    public long getCurrentProgress() {
        try {
            if (service != null) {
                return service.getCurrentProgress();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public boolean isPlaying() {
        try {
            if (service != null) {
                return service.isPlaying();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isKuGouRunning(){
        try{
            if (service != null){
                // Running means the service reports playing or paused; a stopped player counts as
                // not running.
                return service.isPlaying() || service.isPaused();
            }
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return false;
    }

    public Music getCurrentPlayingMusic() {
        try {
            if (service != null) {
                return service.getCurrentPlayingMusic();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    void getMusicLyric(String hash, OnGetLyricListener listener) {
        try {
            if (service != null) {
                // A new callback wraps the listener for each request; when not bound, or if the
                // remote call throws, the listener is never called.
                service.requestLyric(hash, new GetLyricCallback(this, listener));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    void collectMusic(boolean collect, OnCollectMusicListener listener) {
        try {
            if (service != null) {
                service.collectMusic(collect, new CollectCallback(this, listener));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void play(){
        try {
            if (service != null) {
                service.play();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void pause(){
        try {
            if (service != null) {
                service.pause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void next(){
        try {
            if (service != null) {
                service.next();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void previous(){
        try {
            if (service != null) {
                service.previous();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setPlayMode(PlayMode mode){
        // Maps the enum to the remote's integers: random 3, cycle 1, single 2. Any other constant
        // keeps -1 and is still sent, and a null mode makes the switch throw NullPointerException,
        // which is not caught.
        int playMode = -1;
        switch (mode) {
            case PLAY_MODE_RANDOM:
                playMode = 3;
                break;
            case PLAY_MODE_CYCLE:
                playMode = 1;
                break;
            case PLAY_MODE_SINGLE:
                playMode = 2;
                break;
        }

        try {
            if (service != null) {
                service.setPlayMode(playMode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void exitApp(){
        try {
            if (service != null) {
                service.exitApp();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unbindService() {
        try {
            try {
                if (service != null) {
                    // Unregisters while service is still set, before the reference is dropped
                    // below.
                    service.unregisterPlayStatusListener(callback);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            service = null;
            connected = false;

            // The listener is told false even if the connection was not up.
            if (connectListener != null) {
                connectListener.onConnectChangeListener(false);
            }

            // Uses the singleton's own context; unbinding something not bound throws
            // IllegalArgumentException, caught by the outer handler.
            this.context.unbindService(this);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public KGPlayerStatusListener.KGPlayerStatusListenerStub callback = new KGPlayerStatusListener.KGPlayerStatusListenerStub() {
        @Override
        public void onPlayStatus(int status, Music music) {
            if (statusListener != null) {
                // The remote status integer is used as a PlayStatus ordinal: 0 gives the first
                // constant, and a value outside values() throws ArrayIndexOutOfBoundsException.
                statusListener.onPlayStatus(PlayStatus.values()[status], music);
            }
        }
    };

    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // Returns early if the state was already cleared by unbindService or
            // onServiceDisconnected.
            if (service == null) {
                return;
            }

            service.asBinder().unlinkToDeath(deathRecipient, 0);
            Log.e(tag, "binderDied-----酷狗sdk服务断开异常");
            try {
                // The binder is dead, so this call can fail with a RemoteException; it is caught
                // and clearing continues.
                service.unregisterPlayStatusListener(callback);
            }catch (RemoteException ex) {
                ex.printStackTrace();
            }

            service = null;
            // Marks disconnected before notifying, so a later onServiceDisconnected sends no
            // second false.
            connected = false;
            if (connectListener != null) {
                connectListener.onConnectChangeListener(false);
            }
        }
    };
}

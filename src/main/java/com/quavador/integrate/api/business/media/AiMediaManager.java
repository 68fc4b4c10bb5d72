/*
 * Client side of the media channel: it holds a proxy to the remote media server and a local binder
 * stub through which the server calls back into the app. The superclass drives binding, and
 * onServerBinder receives the binder from acquireResponse, links a death recipient, wraps it as
 * MediaServerInterface and makes sure a live stub exists. gainControl stores the app's
 * AbstractMediaCallback in ListenerInfo, registers or unregisters the stub under the key media
 * with this package's name, then asks the server to grant or release control. Each incoming call
 * on the stub looks up the stored callback at that moment, falling back to an EmptyMediaCallback.
 */
package com.quavador.integrate.api.business.media;

import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import com.quavador.integrate.api.business.media.callback.AbstractMediaCallback;
import com.quavador.integrate.contract.business.media.MediaCallbackInterface;
import com.quavador.integrate.contract.business.media.MediaServerInterface;
import com.quavador.integrate.contract.internal.binder.AbstractMaintainableManager;
import com.quavador.integrate.contract.internal.context.IntegrateContext;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.ipc.binder.AbstractMaintainableBinderUser;
import com.quavador.ipc.binder.BinderDetector;
import com.quavador.ipc.callable.DelayCallable;
import com.quavador.lyra.ailog.AILog;

import org.json.JSONException;
import org.json.JSONObject;

public class AiMediaManager extends AbstractMaintainableManager {

    private static final String TAG = "AiMediaManager";
    /**
     * Holder for the app's callback, created lazily by getListenerInfo on first use, so code reads
     * it through that method rather than the field.
     */
    private ListenerInfo listenerInfo;

    // -----executor bind service client-----
    private MediaServerInterface mediaServer;
    /**
     * Local stub passed to registerCallback and unregisterCallback; it is replaced whenever
     * BinderDetector reports it dead, both on bind and before each registration change. The
     * mediaServer proxy above stays unset until a live server binder arrives.
     */
    private MediaCallbackInterface mediaCallback;

    private AiMediaManager() {
        super(TAG);
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, when getInstance first
     * touches this class, and class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final AiMediaManager INSTANCE = new AiMediaManager();
    }

    public static AiMediaManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected IInterface getIInterface() {
        // Gives the superclass the current server proxy, which is null before the first live
        // binder has been handled.
        return mediaServer;
    }

    @Override
    protected boolean registerCachedListener() {
        // Nothing is cached for replay here; only gainControl registers the stub, and false is
        // returned to the superclass.
        AILog.d(TAG, "registerCachedListener");
        return false;
    }

    @Override
    protected void onServerBinder() {
        // serviceBinder, isAssemble and acquireResponse are superclass state; the response code
        // decides isAssemble through the inherited isAssemble check.
        serviceBinder = acquireResponse.getBinder();
        isAssemble = isAssemble(acquireResponse.getResponseCode());

        try {
            // Only a live binder gets the death recipient and becomes the proxy; a dead one leaves
            // mediaServer unchanged.
            if (BinderDetector.isBinderAlive(serviceBinder)) {
                serviceBinder.linkToDeath(new AbstractMaintainableBinderUser.MaintainDeathRecipient(TAG), 0);

                mediaServer = MediaServerInterface.Stub.asInterface(serviceBinder);

                // Creates a fresh stub when the previous one is reported dead, so the server is
                // handed a usable callback object after rebinding.
                if (BinderDetector.isBinderDied(mediaCallback)) {
                    mediaCallback = new MediaCallbackImpl();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getBindProtocolName() {
        // Protocol key for binding; gainControl registers the stub under the same literal key
        // media.
        return "media";
    }

    public boolean gainControl(AbstractMediaCallback mediaCallback) {
        AILog.d(TAG, "gainControl with: listener = " + mediaCallback);

        try {
            // Stored before any remote call, so any server callback handled after this line
            // reaches the new callback; null clears it, after which getMediaCallback answers with
            // an EmptyMediaCallback.
            getListenerInfo().abstractMediaCallback = mediaCallback;

            // A non-null callback registers the stub and null unregisters it; failures inside
            // changeListener are only printed, so the gainControl request below is still sent.
            changeListener("media", mediaCallback != null);

            // A null callback gives control back. A RemoteException makes this method return false.
            return getAidlServer().gainControl(mediaCallback != null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    private MediaServerInterface getAidlServer() {
        // When canInvokeRemoteCall is false, a new UnpreparedMediaServer is built for each call
        // instead of using the proxy.
        return canInvokeRemoteCall() ? mediaServer : new UnpreparedMediaServer();
    }

    protected AbstractMediaCallback getMediaCallback() {
        // Builds a new EmptyMediaCallback per call when none is set, so the stub never forwards to
        // null.
        return getListenerInfo().abstractMediaCallback == null
                ? new EmptyMediaCallback() : getListenerInfo().abstractMediaCallback;
    }

    protected ListenerInfo getListenerInfo() {
        if (listenerInfo == null) {
            listenerInfo = new ListenerInfo();
        }

        return listenerInfo;
    }

    private void changeListener(String listenerKey, boolean listenerChange) {

        // Replaces a dead stub first, so the server is not handed a stub that BinderDetector
        // already reports dead.
        if (BinderDetector.isBinderDied(mediaCallback)) {
            mediaCallback = new MediaCallbackImpl();
        }

        try {
            if (listenerChange) {
                // The registration carries the listener key and this app's package name from
                // IntegrateContext alongside the stub.
                getAidlServer().registerCallback(listenerKey,
                        IntegrateContext.getInstance().getPackageName(), mediaCallback);
            } else {
                getAidlServer().unregisterCallback(listenerKey,
                        IntegrateContext.getInstance().getPackageName(), mediaCallback);
            }
        } catch (RemoteException | NullPointerException e) {
            // RemoteException and NullPointerException are printed and swallowed; the caller gets
            // no signal that registration failed.
            e.printStackTrace();
        }
    }

    /**
     * These overrides only delegate to the superclass and add no media-specific handling for calls
     * made before the server is ready.
     */
    @Override
    protected boolean dealWithUnpreparedCase() {
        return super.dealWithUnpreparedCase();
    }

    @Override
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> delayCallable) {
        return super.dealWithUnpreparedCase(delayCallable);
    }

    @Override
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> delayCallable, boolean autoBindService) {
        return super.dealWithUnpreparedCase(delayCallable, autoBindService);
    }

    @Override
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> delayCallable, boolean autoBindService, boolean delayTask) {
        return super.dealWithUnpreparedCase(delayCallable, autoBindService, delayTask);
    }

    /**
     * Binder stub the server calls into; every method logs, forwards to the callback returned by
     * getMediaCallback at that moment, and returns its ControlResponse to the server.
     */
    private class MediaCallbackImpl extends MediaCallbackInterface.Stub {

        @Override
        public ControlResponse onMusicOpen() throws RemoteException {
            AILog.d(TAG, "onMusicOpen");
            return getMediaCallback().onMusicOpen();
        }

        @Override
        public ControlResponse onMusicExit() throws RemoteException {
            AILog.d(TAG, "onMusicExit");
            return getMediaCallback().onMusicExit();
        }

        @Override
        public ControlResponse onNetFmOpen() throws RemoteException {
            AILog.d(TAG, "onNetFmOpen");
            return getMediaCallback().onNetFmOpen();
        }

        @Override
        public ControlResponse onNetFmExit() throws RemoteException {
            AILog.d(TAG, "onNetFmExit");
            return getMediaCallback().onNetFmExit();
        }

        @Override
        public ControlResponse onAppOpen(String appName, String action) throws RemoteException {
            AILog.d(TAG, "onAppOpen");
            return getMediaCallback().onAppOpen(appName, action);
        }

        @Override
        public ControlResponse onAppExit(String appName, String action) throws RemoteException {
            AILog.d(TAG, "onAppExit");
            return getMediaCallback().onAppExit(appName, action);
        }

        @Override
        public ControlResponse onPlay() throws RemoteException {
            AILog.d(TAG, "onPlay");
            return getMediaCallback().onPlay();
        }

        @Override
        public ControlResponse onPause() throws RemoteException {
            AILog.d(TAG, "onPause");
            return getMediaCallback().onPause();
        }

        @Override
        public ControlResponse onPrevious() throws RemoteException {
            AILog.d(TAG, "onPrevious");
            return getMediaCallback().onPrevious();
        }

        @Override
        public ControlResponse onNext() throws RemoteException {
            AILog.d(TAG, "onNext");
            return getMediaCallback().onNext();
        }

        @Override
        public ControlResponse onRandom() throws RemoteException {
            AILog.d(TAG, "onRandom");
            return getMediaCallback().onRandom();
        }

        @Override
        public ControlResponse onCollect() throws RemoteException {
            AILog.d(TAG, "onCollect");
            return getMediaCallback().onCollect();
        }

        @Override
        public ControlResponse onUnCollect() throws RemoteException {
            AILog.d(TAG, "onUnCollect");
            return getMediaCallback().onUnCollect();
        }

        @Override
        public ControlResponse onPlayModeRandom() throws RemoteException {
            AILog.d(TAG, "onPlayModeRandom");
            return getMediaCallback().onPlayModeRandom();

        }

        @Override
        public ControlResponse onPlayModeSet(String modeType) throws RemoteException {
            AILog.d(TAG, "onPlayModeSet with: modeType = " + modeType);

            // Maps the server's mode string to a callback: circle, single, random and inorder go
            // to their set methods; any other value, null included, returns NONSUPPORT without
            // touching the callback. For example inorder calls onOrderPlayModeSet.
            if (TextUtils.equals(modeType, "circle")) {
                return getMediaCallback().onCirclePlayModeSet();
            } else if (TextUtils.equals(modeType, "single")) {
                return getMediaCallback().onSinglePlayModeSet();
            } else if (TextUtils.equals(modeType, "random")) {
                return getMediaCallback().onRandomPlayModeSet();
            } else if (TextUtils.equals(modeType, "inorder")) {
                return getMediaCallback().onOrderPlayModeSet();
            }

            return ControlResponse.NONSUPPORT;
        }

        @Override
        public ControlResponse onMusicPlay(String musicInfo) throws RemoteException {
            AILog.d(TAG, "onMusicPlay with: mediaKey = " + musicInfo);

            try {
                // musicInfo is parsed as a JSON object and turned into a music key by the
                // callback's own deserializer; a JSONException, such as from text that is not a
                // JSON object, yields NONSUPPORT.
                return getMediaCallback().onMusicPlay(getMediaCallback()
                        .getMusicDeserializer().deserialize(new JSONObject(musicInfo)));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return ControlResponse.NONSUPPORT;
        }

        @Override
        public ControlResponse onNetFmPlay(String radioInfo) throws RemoteException {
            AILog.d(TAG, "onNetFmPlay with: mediaKey = " + radioInfo);

            try {
                // Same flow as onMusicPlay, using the radio deserializer; malformed JSON gives
                // NONSUPPORT.
                return getMediaCallback().onNetFmPlay(getMediaCallback()
                        .getRadioDeserializer().deserialize(new JSONObject(radioInfo)));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return ControlResponse.NONSUPPORT;
        }

        @Override
        public ControlResponse onLocalFilePlay(String filePath) throws RemoteException {
            AILog.d(TAG, "onLocalFilePlay with: filePath = " + filePath);

            // The path is passed through unchanged, with no check here that it exists.
            return getMediaCallback().onLocalFilePlay(filePath);
        }

        @Override
        public ControlResponse onListPlay(String appName, String listFlag) throws RemoteException {
            AILog.d(TAG, "onListPlay with: appName = " + appName + ", listFlag = " + listFlag);

            return getMediaCallback().onListPlay(appName, listFlag);
        }
    }

    /**
     * Holds the app's AbstractMediaCallback; the enclosing manager reads and writes its private
     * field directly.
     */
    protected static class ListenerInfo {
        private AbstractMediaCallback abstractMediaCallback;

        @Override
        public String toString() {
            return "ListenerInfo{"
                    + "abstractMediaCallback=" + abstractMediaCallback
                    + '}';
        }
    }
}

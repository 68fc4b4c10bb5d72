// Stand-in for the voice daemon (app com.quavador.lyra.daemon), which cannot be had here.
package com.quavador.lyra.daemon;

import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.RemoteReadyInterface;
import com.quavador.ipc.binder.AcquireResponse;
import com.quavador.ipc.binder.BinderPoolInterface;
import com.quavador.lyra.ailog.AILog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the voice daemon (package com.quavador.lyra.daemon, bound through action
 * com.quavador.action.ACCESSOR_SERVICE), which is another app and not available here. This is its
 * binder pool: it reports the speech side ready and hands out the five module servers, which keep
 * what the app registers and let a caller play the daemon's part (see each module).
 *
 * One instance per process, like the SDK's own singletons that hold on to its binders.
 */
public class VoiceDaemon extends BinderPoolInterface.Stub {

    private static final String TAG = "VoiceDaemon";
    public static final String ACTION = "com.quavador.action.ACCESSOR_SERVICE";
    public static final String PACKAGE = "com.quavador.lyra.daemon";

    private static final VoiceDaemon INSTANCE = new VoiceDaemon();

    public final SpeechModule speech = new SpeechModule();
    public final SystemModule system = new SystemModule();
    public final PhoneModule phone = new PhoneModule();
    public final MediaModule media = new MediaModule();
    public final SettingModule setting = new SettingModule();

    private final Map<String, IBinder> modules = new ConcurrentHashMap<>();
    private final List<RemoteReadyInterface> readyCallbacks = new CopyOnWriteArrayList<>();

    private VoiceDaemon() {
        modules.put("speech", speech);
        modules.put("system", system);
        modules.put("phone", phone);
        modules.put("media", media);
        modules.put("setting", setting);
    }

    public static VoiceDaemon getInstance() {
        return INSTANCE;
    }

    /**
     * Tells every client that registered for it that the speech side is ready (again).
     */
    public void notifyReady() throws RemoteException {
        for (RemoteReadyInterface callback : readyCallbacks) {
            callback.onSpeechReady();
        }
    }

    @Override
    public void login(String packageName, IBinder token) {
        AILog.d(TAG, "login with: packageName = " + packageName);
    }

    @Override
    public void logout(IBinder token) {
        AILog.d(TAG, "logout with: token = " + token);
    }

    @Override
    public void registerRemoteReadyCallback(String packageName, RemoteReadyInterface cb) {
        if (cb != null && !readyCallbacks.contains(cb)) {
            readyCallbacks.add(cb);
        }
    }

    @Override
    public void unregisterRemoteReadyCallback(String packageName, RemoteReadyInterface cb) {
        readyCallbacks.remove(cb);
    }

    @Override
    public boolean isRemoteReady() {
        return true;
    }

    /**
     * An unknown module gets no binder and code 404.
     */
    @Override
    public AcquireResponse acquireBinder(String moduleName) {
        IBinder binder = modules.get(moduleName);
        return new AcquireResponse(binder, moduleName, binder != null ? AcquireResponse.ACQUIRE_SUCCEED : 404);
    }
}

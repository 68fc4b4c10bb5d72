// Stand-in for the voice daemon (app com.quavador.lyra.daemon), which cannot be had here.
package com.quavador.lyra.daemon;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.quavador.ipc.RemoteReadyInterface;
import com.quavador.ipc.binder.AcquireResponse;
import com.quavador.ipc.binder.BinderPoolInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the voice daemon (package com.quavador.lyra.daemon, bound through action
 * com.quavador.action.ACCESSOR_SERVICE), which is another app and not available here. This is its
 * binder pool: it reports the speech side ready and hands out the five module servers, which keep
 * what the app registers and let a caller play the daemon's part (see each module). Each call that
 * reaches the daemon is kept in received and logged under the tag VoiceDaemon.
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
    /** The calls that reached the daemon, oldest first, as "name(argument, ...)". */
    public final List<String> received = new CopyOnWriteArrayList<>();

    private final Map<String, IBinder> modules = new ConcurrentHashMap<>();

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
     * The module as the app holds it (the SDK's asInterface takes it from queryLocalInterface): each
     * call but asBinder is received, then runs on the module. Null stays null.
     */
    static <T extends IInterface> T receiving(IInterface module, Class<T> type) {
        return module == null ? null : type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (!method.getName().equals("asBinder")) {
                INSTANCE.receive(method.getName(), args == null ? new Object[0] : args);
            }
            try {
                return method.invoke(module, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }));
    }

    /** Keeps and logs one call; a callback of the app's stands as its class name, a list of more than three as its size. */
    private void receive(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            String type = arg == null ? "" : arg.getClass().getName();
            call.append(i > 0 ? ", " : "").append(arg instanceof IInterface ? type.substring(type.lastIndexOf('.') + 1)
                    : arg instanceof Object[] ? Arrays.toString((Object[]) arg)
                    : arg instanceof Collection && ((Collection<?>) arg).size() > 3 ? "[" + ((Collection<?>) arg).size() + " items]" : arg);
        }
        String text = call.append(')').toString();
        received.add(text);
        Log.i(TAG, text);
    }

    @Override
    public void login(String packageName, IBinder token) {
        receive("login", packageName);
    }

    @Override
    public void logout(IBinder token) {
        receive("logout");
    }

    @Override
    public void registerRemoteReadyCallback(String packageName, RemoteReadyInterface cb) {
    }

    @Override
    public void unregisterRemoteReadyCallback(String packageName, RemoteReadyInterface cb) {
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

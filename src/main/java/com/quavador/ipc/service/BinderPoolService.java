/*
 * Serves one BinderPool stub to every client of a bound service. Clients log in with a package
 * name and a token binder; the pool links a death recipient to each new token and keeps it in a
 * copy-on-write list that onUnbind and the recipients also use. When a token dies, or when the
 * service is unbound, wakeupDeathApplication is called with the package name, and subclasses
 * decide what that does. acquireBinder looks up a module's binder in the static map and always
 * answers with status 200, with a null binder when the name is unknown.
 */
package com.quavador.ipc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.RemoteReadyInterface;
import com.quavador.ipc.binder.AcquireResponse;
import com.quavador.ipc.binder.BinderPoolInterface;
import com.quavador.lyra.ailog.AILog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 管理服务端的服务基类
 * 增加binder死亡处理，并保留子类拓展空间
 *
 */

public abstract class BinderPoolService extends Service {
    private static String TAG = "BinderPoolService";

    /**
     * Static, so it is shared by every instance in the process; subclasses fill it and
     * acquireBinder reads it.
     */
    protected static Map<String, IBinder> binders = new HashMap<>();

    /**
     * Copy-on-write, so onUnbind can iterate while login, logout or binderDied change the list
     * from binder threads.
     */
    private List<BinderDeathRecipient> binderDeathRecipients = new CopyOnWriteArrayList<>();
    /**
     * A subclass may replace this in onCreate; onBind runs later, so it returns the replacement.
     */
    protected BinderPool binderPool = new BinderPool();

    public BinderPoolService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        AILog.d(TAG,"onBind with: intent = "+intent);
        // The same stub instance goes to every client.
        return binderPool;
    }

    @Override
    public void onCreate() {
        AILog.i(TAG,"onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        AILog.i(TAG,"onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AILog.i(TAG,"onUnbind with: intent = "+intent);

        // Each logged-in package name gets its own wakeup call, in login order.
        for(BinderDeathRecipient binderDeathRecipient : binderDeathRecipients){
            wakeupDeathApplication(binderDeathRecipient.packageName);
        }
        // Service's default onUnbind returns false, so onRebind is not called on later binds.
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        AILog.i(TAG,"onRebind with: intent = "+intent);

        super.onRebind(intent);
    }

    /**
     * Compares tokens by reference and returns -1 when none matches; the scan is linear in the
     * number of logged-in clients.
     */
    private int searchByToken(IBinder token) {
        for (int i = 0; i < binderDeathRecipients.size(); i++) {
            if (binderDeathRecipients.get(i).token == token) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 唤醒销毁的进程（子类实现）
     */
    protected abstract void wakeupDeathApplication(String packageName);

    protected class BinderPool extends BinderPoolInterface.Stub {

        @Override
        public void login(String packageName, IBinder token) throws RemoteException {
            AILog.d(TAG,"login with: packageName = "+packageName+", token = "+token);
            // A second login with the same token is ignored, so the package name from the first
            // login stays recorded.
            int index = searchByToken(token);
            if (index >= 0) {
                AILog.d(TAG, "application logged in");
                return;
            }
            BinderDeathRecipient binderDeathRecipient = new BinderDeathRecipient(token, packageName);
            // If the token's process is already dead, linkToDeath throws before the recipient is
            // added, so nothing is recorded.
            token.linkToDeath(binderDeathRecipient, 0);
            binderDeathRecipients.add(binderDeathRecipient);
        }

        @Override
        public void logout(IBinder token) throws RemoteException {
            AILog.d(TAG,"logout with: token = "+token);
            int index = searchByToken(token);
            if (index < 0) {
                AILog.d(TAG, "application logged out");
                return;
            }
            BinderDeathRecipient binderDeathRecipient = binderDeathRecipients.get(index);
            // Unlinking first stops binderDied from firing later for a client that logged out
            // cleanly.
            binderDeathRecipient.token.unlinkToDeath(binderDeathRecipient, 0);
            binderDeathRecipients.remove(binderDeathRecipient);
        }

        @Override
        public void registerRemoteReadyCallback(String packageName, RemoteReadyInterface cb) throws RemoteException {
            AILog.d(TAG, "registerRemoteReadyCallback with: packageName = " + packageName + ", cb = " + cb);
        }

        @Override
        public void unregisterRemoteReadyCallback(String packageName, RemoteReadyInterface cb) throws RemoteException {
            AILog.d(TAG, "unregisterRemoteReadyCallback with: packageName = " + packageName + ", cb = " + cb);
        }

        @Override
        public boolean isRemoteReady() throws RemoteException {
            return true;
        }

        @Override
        public AcquireResponse acquireBinder(String moduleName) throws RemoteException {
            // Stays null when the map is null or has no entry for moduleName.
            IBinder iBinder = null;

            if (binders != null && binders.containsKey(moduleName)) {
                AILog.d(TAG, "acquireBinder with: moduleName = %s,  binders[%d] =%s "
                , moduleName, binders.size(),binders);
                iBinder = binders.get(moduleName);
            }

            AILog.d(TAG,
                    "acquireBinder with: moduleName = " + moduleName +
                            (binders == null ? " and binds is empty" : "" + binders));

            // The status is 200 whether or not a binder was found, so callers must check the
            // binder itself for null.
            return new AcquireResponse(iBinder, moduleName, 200);
        }
    }

    public final class BinderDeathRecipient implements IBinder.DeathRecipient {

        public final IBinder token;
        public final String packageName;

        public BinderDeathRecipient(IBinder token, String packageName) {
            this.token = token;
            this.packageName = packageName;
        }

        @Override
        public void binderDied() {
            AILog.d(TAG,"BinderDeathRecipient#binderDied");
            // The class does not override equals, so indexOf finds this exact recipient. If logout
            // already removed it, the method returns and no wakeup is sent.
            int index = binderDeathRecipients.indexOf(this);
            if (index < 0) return;
            AILog.d(TAG, "application died: " + packageName);
            binderDeathRecipients.remove(this);
            wakeupDeathApplication(packageName);
        }
    }
}

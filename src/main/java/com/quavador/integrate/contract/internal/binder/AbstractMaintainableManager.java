package com.quavador.integrate.contract.internal.binder;

import com.quavador.integrate.contract.internal.context.IntegrateContext;
import com.quavador.ipc.binder.AbstractMaintainableBinderUser;
import com.quavador.ipc.binder.AcquireResponse;
import com.quavador.ipc.callable.DelayCallable;
import com.quavador.lyra.ailog.AILog;

/**
 * Base of the SDK's managers. Each one joins the binder pool holder, which makes it acquire its
 * module binder whenever the daemon is ready; once the binder can be called, the manager
 * registers its cached listeners again and runs the calls queued while it was not ready.
 */
public abstract class AbstractMaintainableManager extends AbstractMaintainableBinderUser {

    /**
     * Set by onServerBinder from the super constructor, so it has no initializer.
     */
    protected boolean isAssemble;

    protected AbstractMaintainableManager(String tag) {
        super(IntegrateContext.getInstance().getConfiguration().getUnpreparedInvokeStrategy(), tag);
    }

    /**
     * Whether the daemon serves this module.
     */
    protected boolean isAssemble(int responseCode) {
        return responseCode == AcquireResponse.ACQUIRE_SUCCEED;
    }

    @Override
    protected void acquireBinder() {
        super.acquireBinder();
        if (acquireResponse != null && canInvokeRemoteCall()) {
            initializeWhenReady();
        }
    }

    /**
     * Registrations on an old binder do not carry over, so they are made again on each new one.
     */
    protected boolean initializeWhenReady() {
        AILog.d(tag, "initializeWhenReady");
        registerCachedListener();
        if (callableCopyOnWriteArrayList != null) {
            for (DelayCallable<?> callable : callableCopyOnWriteArrayList) {
                callableCopyOnWriteArrayList.remove(callable);
                try {
                    callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    protected abstract boolean registerCachedListener();

    @Override
    protected void setServiceConnectedCallback() {
        BinderPoolHolder.getInstance().addBinderUser(this);
    }

    @Override
    protected boolean bindService() {
        BinderPoolHolder.getInstance().bindServiceInternal();
        return true;
    }

    @Override
    protected boolean isBinderPoolAlive() {
        return BinderPoolHolder.getInstance().isBinderAlive();
    }

    @Override
    protected boolean lockBinderPool() {
        return BinderPoolHolder.getInstance().await();
    }
}

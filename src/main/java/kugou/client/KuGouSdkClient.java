/*
 * Implements the public player API by forwarding playback, query, lyric and collect calls to the
 * process-wide service connection, while handling app launch and the start and exit broadcasts
 * itself. Delegating calls fetch that connection with the context given at construction, though
 * the connection keeps only the first context it was ever created with. The remote service is
 * bound either explicitly through bindKuGouSdkService or automatically when a START broadcast
 * arrives after registerStartListener. Start and exit broadcasts reach inner receivers that
 * forward to whichever listener was set last. Each register call must be paired with an unregister
 * call on the same context.
 */
package kugou.client;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.mellator.kugou.bean.Music;
import cn.mellator.kugou.kugou_remote.api.IKGCommonApi;
import cn.mellator.kugou.kugou_remote.api.OnCollectMusicListener;
import cn.mellator.kugou.kugou_remote.api.OnConnectedListener;
import cn.mellator.kugou.kugou_remote.api.OnExitListener;
import cn.mellator.kugou.kugou_remote.api.OnGetLyricListener;
import cn.mellator.kugou.kugou_remote.api.OnPlayStatusListener;
import cn.mellator.kugou.kugou_remote.api.OnStartListener;
import cn.mellator.kugou.kugou_remote.api.PlayMode;

public class KuGouSdkClient implements IKGCommonApi {

    public Context context;
    /**
     * Log tag shared by every message of this class; all logging here is at error level.
     */
    public final String tag = "a";
    /**
     * Guards registerReceiver so the start receiver is registered at most once until
     * unRegisterStartListener clears it.
     */
    public boolean startRegistered = false;
    public OnStartListener startListener;
    public final StartReceiver startReceiver = new StartReceiver();
    public boolean exitRegistered = false;
    public OnExitListener exitListener;
    public final ExitReceiver exitReceiver = new ExitReceiver();

    @Override
    public void collectMusic(boolean collect, OnCollectMusicListener listener) {
        // Delegates to the shared connection; if the service is not bound the request is dropped
        // and the listener is never called.
        KuGouServiceConnection.getInstance(context).collectMusic(collect, listener);
    }

    @Override
    public void exitApp() {
        KuGouServiceConnection.getInstance(context).exitApp();
    }

    @Override
    public long getCurrentDuration() {
        // Returns -1 when the service is not bound or the remote call fails.
        return KuGouServiceConnection.getInstance(context).getCurrentDuration();
    }

    @Override
    public Music getCurrentPlayingMusic() {
        return KuGouServiceConnection.getInstance(context).getCurrentPlayingMusic();
    }

    @Override
    public long getCurrentProgress() {
        return KuGouServiceConnection.getInstance(context).getCurrentProgress();
    }

    @Override
    public void getMusicLyric(String songHash, OnGetLyricListener listener) {
        KuGouServiceConnection.getInstance(context).getMusicLyric(songHash, listener);
    }

    @Override
    public void setOnConnectedListener(OnConnectedListener listener) {
        KuGouServiceConnection.getInstance(context).setOnConnectedListener(listener);
    }

    @Override
    public void setOnPlayerStatusListener(OnPlayStatusListener listener) {
        KuGouServiceConnection.getInstance(context).setOnPlayerStatusListener(listener);
    }

    @Override
    public void searchAndPlayMusic(Context context, String info) {
        try {
            if (info == null || info.isEmpty()) {
                Log.e(tag, "需要搜索的歌曲信息为空");
                return;
            }

            Log.e(tag,"start KuGou app");
            PackageManager packageManager = context.getPackageManager();
            Intent launchClass = packageManager.getLaunchIntentForPackage("cn.mellator.kugou");
            // A fresh MAIN/LAUNCHER intent is pointed at the launch activity's component so extras
            // can be attached; NEW_TASK lets it start from a non-activity context.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // When the package has no launch intent, launchClass is null and this call throws; the
            // catch below logs it, so nothing is launched and the caller gets no signal.
            intent.setComponent(launchClass.getComponent());
            intent.putExtra("search_info", info);

            //查询酷狗是否在运行
            boolean isRun = KuGouServiceConnection.getInstance(KuGouSdkClient.this.context).isKuGouRunning();
            // Running is judged through the bound service as playing or paused, and is false when
            // unbound; the check uses the stored context, not the argument.
            if(isRun){
                intent.putExtra("kugou_running", true);
            }else{
                intent.putExtra("kugou_running", false);
            }


            Log.e(tag,"startActivity");
            context.startActivity(intent);

        } catch (Exception e){
            Log.e(tag,e.getMessage());
        }
    }

    /**
     * 下一首
     */
    @Override
    public void next() {
        KuGouServiceConnection.getInstance(context).next();
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        KuGouServiceConnection.getInstance(context).pause();
    }

    /**
     * 播放
     */
    @Override
    public void play() {
        KuGouServiceConnection.getInstance(context).play();
    }

    /**
     * 上一首
     */
    @Override
    public void previous() {
        KuGouServiceConnection.getInstance(context).previous();
    }

    /**
     * 设置播放模式
     *
     * @param mode {@link PlayMode}
     */
    @Override
    public void setPlayMode(PlayMode mode) {
        KuGouServiceConnection.getInstance(context).setPlayMode(mode);
    }

    /**
     * 解绑
     */
    @Override
    public void unbindKuGouSdkService(Context context) {
        try {
            // A null context skips unbinding; otherwise the singleton unbinds with the context it
            // was created with, not necessarily this one, and any error is swallowed.
            if (context != null) {
                KuGouServiceConnection.getInstance(context).unbindService();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerStartListener(Context context, OnStartListener listener) {
        // Repeated calls only replace the listener; the receiver is registered once, on the
        // context of the first call, and unRegisterStartListener must receive that same context.
        if (!startRegistered){
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.mellator.kugou.action.START");
            context.registerReceiver(startReceiver, filter);
            startRegistered = true;
        }
        startListener = listener;
    }

    @Override
    public void unRegisterStartListener(Context context) {
        if (startRegistered){
            try{
                // A failure here, such as a context that never registered it, is only printed; the
                // flag is reset anyway so a later register call registers again, and the listener
                // is kept.
                context.unregisterReceiver(startReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }
            startRegistered = false;
        }
    }

    @Override
    public void startApp(Context context) {
        Log.e(tag,"start KuGou app");
        try{
            PackageManager packageManager = context.getPackageManager();
            // Same launch path as searchAndPlayMusic without extras; a missing launch intent makes
            // getComponent throw, which is logged and otherwise ignored.
            Intent launchClass = packageManager.getLaunchIntentForPackage("cn.mellator.kugou");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(launchClass.getComponent());
            Log.e(tag,"startActivity");
            context.startActivity(intent);

        }catch (Exception e){
            Log.e(tag,e.getMessage());
        }
    }



    /**
     * Non-static, so it reads whichever startListener is current when the broadcast arrives.
     */
    public class StartReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.mellator.kugou.action.START".equals(intent.getAction())){
                if (startListener != null){
                    startListener.onStart();
                }
                // The start broadcast both notifies the listener and binds the service with the
                // receiver's context, giving an automatic path to a connection after
                // registerStartListener.
                bindKuGouSdkService(context);
            }
        }
    }

    /**
     * Only notifies; an exit broadcast does not unbind the service or clear the connection state.
     */
    public class ExitReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.mellator.kugou.action.EXIT".equals(intent.getAction())){
                if (exitListener != null){
                    exitListener.onExit();
                }
            }
        }
    }

    @Override
    public void registerExitListener(Context context, OnExitListener listener) {
        if (!exitRegistered){
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.mellator.kugou.action.EXIT");
            context.registerReceiver(exitReceiver, filter);
            exitRegistered = true;
        }
        exitListener = listener;
    }

    @Override
    public void unRegisterExitListener(Context context) {
        if (exitRegistered){
            try{
                // As with the start receiver, unregister errors are printed and the flag is reset
                // regardless.
                context.unregisterReceiver(exitReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }
            exitRegistered = false;
        }
    }

    public KuGouSdkClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean bindKuGouSdkService(Context context) {
        Log.e(tag,"start binding the KuGou service");
        boolean isSuccess;
        try {
            // The null check is on the stored context while the binding below uses the argument; a
            // null stored context returns false without binding.
            if (this.context != null) {
                Intent intent = new Intent("cn.mellator.kugou.service.AutoSdkService");
                // The explicit component makes the bind target the service class in the player's
                // package; the action string is set as well.
                intent.setComponent(new ComponentName("cn.mellator.kugou","cn.mellator.kugou.service.KGService"));

                KuGouServiceConnection connection = KuGouServiceConnection.getInstance(context);
                // BIND_AUTO_CREATE starts the service if needed; a true result only means the bind
                // was accepted, and onServiceConnected fills in the service later.
                isSuccess = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if(isSuccess){
                    Log.e(tag,"Binding the KuGou service successfully");
                }else{

                    Log.e(tag,"KuGou Service binding failure");
                }
            } else {
                isSuccess = false;
                Log.e(tag,"context is null");
            }
        } catch (Throwable e) {
            // Any throwable, including a SecurityException from bindService, maps to false.
            isSuccess = false;
            e.printStackTrace();
            Log.e(tag,"Exception:"+e.getMessage());
        }

        return isSuccess;
    }

    @Override
    public boolean isKuGouRunning() {
        // False until the service is bound, even if the app process is up.
        return KuGouServiceConnection.getInstance(context).isKuGouRunning();
    }

    @Override
    public boolean isPlaying() {
        return KuGouServiceConnection.getInstance(context).isPlaying();
    }
}

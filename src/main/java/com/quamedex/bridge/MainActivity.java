/*
 * On creation, this entry activity either starts a speech interaction, when speech reports ready,
 * or runs initialisation, and then finishes at once. Its other members handle button clicks that
 * send system commands or read and set ACC state through AiLitContext. They receive
 * VoiceClientManager callbacks through a VoiceClientListener and collect the results in a
 * StringBuffer shown in a TextView. When the service connects, the listener registers itself again
 * and pushes the wake-up switch, wake word and speaker to the system, in that order.
 */
package com.quamedex.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.integrate.api.AiLitContext;
import com.quamedex.bridge.app.QuameDexConstants.ZenviRaKeyType;
import com.quamedex.bridge.model.LyraInitController;
import com.zenvira.api.voice.VoiceClientListener;
import com.zenvira.api.voice.VoiceClientManager;

public class MainActivity extends Activity implements View.OnClickListener {
    private VoiceClientManager mVoiceClientManager;
    private Context mContext;
    private String TAG = "MainActivity";
    private TextView tView;
    /**
     * Text shown in tView; each click clears it, and refreshTextViewBuffer clears it when asked.
     */
    StringBuffer buffer = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In both branches finish() then closes the activity without setting any content view.
        if (AiLitContext.isSpeechReady()) {
            AiLitContext.getSpeechManager().startInteraction();
        } else {
            LyraInitController.init();
        }
        finish();
    }

    /**
     * Sets this activity as click listener on direct Button children only; buttons inside nested
     * layouts are not reached.
     */
    private void setClick(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof Button) {
                ((Button) layout.getChildAt(i)).setOnClickListener(this);
            }
        }
    }

    boolean state = false;

    @Override
    public void onClick(View arg0) {

        // Cleared first so that the text view shows only the result of this click.
        buffer.setLength(0);
        switch (arg0.getId()) {
            case R.id.button1:
                buffer.append("\n " + "注册监听.");
                mVoiceClientManager.registerVoiceClientListener(listener);
                break;
            case R.id.button2:
                buffer.append("\n " + "通知系统打开主界面:");
                sendCmdToSystem(ZenviRaKeyType.SYSTEM_KEY_TYPE, "10101", "com.zenvira.launcher");
                break;
            case R.id.button3:
                finish();
                break;
            case R.id.button4:
                Log.i(TAG, "打开录音机");
                AiLitContext.getSystemControlManager().setAccState(true);
                break;
            case R.id.button5:
                Log.i(TAG, "关闭录音机");
                AiLitContext.getSystemControlManager().setAccState(false);
                break;
            case R.id.button6:
                Log.i(TAG, "录音机状态");
                Button view = findViewById(R.id.button6);
                // isAccOn can throw RemoteException, in which case the exception message is shown
                // on the button in place of the state.
                try {
                    boolean accOn = AiLitContext.getSystemControlManager().isAccOn();
                    view.setText("录音机状态 " + accOn);
                } catch (RemoteException e) {
                    view.setText("录音机状态 " + e.getMessage());
                }
                break;
            default:
                break;
        }
        // The text update is skipped when no text view is attached.
        if (tView != null)
            tView.setText(buffer);
    }

    VoiceClientListener listener = new VoiceClientListener() {

        @Override
        public void onSystemCmdCallback(int cmdId, Bundle data) {
            // A missing action or data key shows as null in the text, because Bundle.getString
            // returns null for an absent key.
            String text = "onSystemCmdCallback , keyType：" + cmdId
                    + ", action:" + data.getString("action") + ",data："
                    + data.getString("data");
            Log.i(TAG, text);
            // Passing false appends this line to the existing text instead of replacing it.
            refreshTextViewBuffer(false, text);
        }


        @Override
        public void onServiceConnected() {
            // The listener registers itself again on each connection and then pushes the voice
            // state, so the system receives the three sync commands once per connect.
            mVoiceClientManager.registerVoiceClientListener(listener);
            Log.i(TAG, "onServiceConnected ");
            refreshTextViewBuffer(true, "onServiceConnected");
            syncVoiceStateToSystem();
        }

        @Override
        public void onServiceDisconnected() {
            Log.i(TAG, "onServiceDisconnected ");
            refreshTextViewBuffer(true, "onServiceDisconnected");
        }

        @Override
        public void onServiceDied() {
            Log.i(TAG, "onServiceDied ");
            refreshTextViewBuffer(true, "onServiceDied");
        }
    };

    /**
     * 封装的发送方法
     */
    void sendCmdToSystem(int cmdId, String action, String data) {
        Log.i(TAG, "onCmdSend ,keyType：" + cmdId
                + ", action:" + action + ",data:"
                + data);
        // Action and data travel under the same bundle keys that onSystemCmdCallback reads back.
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("data", data);
        mVoiceClientManager.sendCmdToSystem(cmdId, bundle);
    }

    /**
     * @describe 回调结果返回后更改主界面
     */
    void refreshTextViewBuffer(final boolean clean, final String value) {
        // Posted to the UI thread because listener callbacks may arrive on another thread; clean
        // set to true replaces the text, and false appends a new line.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (clean) {
                    buffer.setLength(0);
                }
                buffer.append("\n" + value);
                tView.setText(buffer);
            }
        });

    }

    /**
     * 同步语音状态给系统
     */
    void syncVoiceStateToSystem() {
        // Sends three separate commands of the same key type, differing only in action code, in
        // this order.
        sendWakeUpSwitch();
        sendWakeWord();
        notifySpeakers();
    }

    /**
     * 同步唤醒开关
     */
    void sendWakeUpSwitch() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "10001");
        bundle.putString("data", "open");
        // Reports the wake-up switch as open.
        mVoiceClientManager.sendCmdToSystem(ZenviRaKeyType.VOICE_STATE_SYNC_TYPE, bundle);
    }

    /**
     * 同步唤醒词
     */
    void sendWakeWord() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "10002");
        // The wake word is sent as fixed text.
        bundle.putString("data", "你好ZH");
        mVoiceClientManager.sendCmdToSystem(ZenviRaKeyType.VOICE_STATE_SYNC_TYPE, bundle);
    }

    /**
     * 同步发音人
     */
    void notifySpeakers() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "10003");
        bundle.putString("data", "小众");
        // The speaker name is sent as fixed text under the same sync key type.
        mVoiceClientManager.sendCmdToSystem(ZenviRaKeyType.VOICE_STATE_SYNC_TYPE, bundle);
    }
}

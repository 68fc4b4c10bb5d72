/*
 * Client-side singleton that fronts a remote speech service reached over a binder, covering
 * command words, wake-up words, TTS playback, interaction control and notifications. Each public
 * call logs and then forwards to the SpeechServerInterface from getAidlServer(), which is the
 * bound proxy once remote calls are possible and an UnpreparedSpeechServer otherwise; a
 * RemoteException is printed and turned into a default result such as false, "", 0 or an empty
 * list. Listeners stay local in maps keyed by ids or tokens. One SpeechCallbackImpl stub is
 * registered with the server under string keys through changeListener, and the server's callbacks
 * are routed back through those maps. onServerBinder sets up the proxy and its death link, and
 * registerCachedListener sends the cached registration keys again.
 */
package com.quavador.integrate.api.speech;

import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import com.quavador.integrate.api.internal.CommandXmlParser;
import com.quavador.integrate.api.speech.callback.OnTtsResourceUpdatedListener;
import com.quavador.integrate.api.speech.callback.SpeechStateCallback;
import com.quavador.integrate.api.speech.callback.TtsStateCallback;
import com.quavador.integrate.contract.internal.binder.AbstractMaintainableManager;
import com.quavador.integrate.contract.internal.context.IntegrateContext;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.speech.NotificationInfo;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.integrate.contract.speech.SpeechCallbackInterface;
import com.quavador.integrate.contract.speech.SpeechServerInterface;
import com.quavador.integrate.contract.speech.adapter.NotificationInfoAdapter;
import com.quavador.integrate.contract.speech.listener.OnCommandTriggeredListener;
import com.quavador.integrate.contract.speech.listener.OnNotificationFeedbackListener;
import com.quavador.integrate.contract.speech.listener.OnTtsPlayListener;
import com.quavador.integrate.contract.speech.listener.OnWakeUpTriggeredListener;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.ipc.binder.AbstractMaintainableBinderUser;
import com.quavador.ipc.binder.BinderDetector;
import com.quavador.ipc.callable.DelayCallable;
import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds all client-side listener state for the speech service and is the only object that
 * registers speechCallback with it.
 */
public class QuavaDorManager extends AbstractMaintainableManager {

    private static final String TAG = "QuavaDorManager";
    /**
     * Keyed both by the generated token and by every command's action, each pointing to the same
     * listener, so onCmdWakeUpTriggered finds the listener by either kind of id.
     */
    private Map<String,OnWakeUpTriggeredListener> mapOfCmdWakeUp = new ConcurrentHashMap<>();
    /**
     * Maps each token generated by addCommandWord to its listener; onCommandTriggered looks up the
     * token the server reports.
     */
    private Map<String, OnCommandTriggeredListener> mapOfCmdWord = new ConcurrentHashMap<>();
    /**
     * Number of non-null words registered under each token; releaseCommandWord counts it down and
     * drops the listener when the last word goes.
     */
    private Map<String, Integer> mapOfCmdWordCount = new ConcurrentHashMap<>();
    /**
     * Maps a speak request's id to its per-request listener; the entry lives until that request
     * ends or fails.
     */
    private Map<String, OnTtsPlayListener> mapOfPlayTts = new ConcurrentHashMap<>();
    /**
     * Makes the size check and the register or unregister decision in speak and restore one step,
     * so two threads cannot both see an empty map and send "speech.speak" twice or out of order.
     */
    private final Object ttsLock = new Object();
    private Map<String, OnNotificationFeedbackListener> mapOfNotification = new ConcurrentHashMap<>();
    /**
     * Created lazily as a CopyOnWriteArrayList, so the callback dispatch loops iterate a snapshot
     * while other threads add or remove.
     */
    private List<OnTtsResourceUpdatedListener> lstOfTtsListener;
    private List<SpeechStateCallback> lstOfStateCallback;
    /**
     * Set only in onServerBinder; it stays null until a live binder has been received.
     */
    private SpeechServerInterface speechServer;
    /**
     * The single stub passed to every register and unregister call; it is replaced whenever
     * BinderDetector reports it dead.
     */
    private SpeechCallbackInterface speechCallback;

    /**
     * Private, so the holder below makes the only default instance; subclasses use the tag
     * constructor.
     */
    private QuavaDorManager() {
        this(TAG);
    }

    protected QuavaDorManager(String tag) {
        super(tag);
    }

    /**
     * The holder class is initialized on first access, so the instance is created lazily and
     * exactly once under the JVM's class-initialization locking.
     */
    public static QuavaDorManager getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static final QuavaDorManager sInstance = new QuavaDorManager();
    }

    /**
     * A fresh UUID token is created per call, so two calls with the same commands give two
     * separate registrations. Returns false for a null listener, a null or empty list, or a
     * RemoteException. Example: actions "a" and "b" add three map entries (token, "a", "b"), all
     * pointing to this listener.
     */
    public boolean addCommandWakeUp( List<CommandWakeUp> lstOfCmdWord,  OnWakeUpTriggeredListener listener) {
        AILog.d(TAG,"addCommandWakeUp with: lstOfCmdWord = " + lstOfCmdWord + ", listener = " + listener);
        if (mapOfCmdWakeUp == null){
            mapOfCmdWakeUp = new ConcurrentHashMap<>();
        }

        if (listener != null && lstOfCmdWord != null && lstOfCmdWord.size() > 0){
            final String ID = UUID.randomUUID().toString();
            mapOfCmdWakeUp.put(ID,listener);

            //same commands with action,  add action to mapOfCmdWakeUp
            for (CommandWakeUp command: lstOfCmdWord) {
                if (command != null){
                    // A later registration using the same action replaces the listener stored
                    // under that action key.
                    mapOfCmdWakeUp.put(command.getAction(),listener);
                }
            }
            AILog.d(TAG,"addCommandWakeUp: add finished[%s]",lstOfCmdWord.size());
            try {
                // The callback key is registered before the list is sent, so the server already
                // holds speechCallback when it accepts the commands.
                changeListener("speech.command.wakeup",true);
                return getAidlServer().addCommandWakeUp(ID,lstOfCmdWord);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            AILog.w(TAG,"addCommandWakeUp: Wrong list!");
        }
        return false;
    }

    /**
     * Reuses the caller's id and does not touch mapOfCmdWakeUp, so dispatch for this id depends on
     * an entry already stored under it.
     */
    protected boolean addCommandWakeUpByUnprepared( List<CommandWakeUp> lstOfCmdWord,  String id) {
        AILog.d(TAG,"addCommandWakeUpByUnprepared with: lstOfCmdWord = " + lstOfCmdWord + ", token = " + id);
        if (lstOfCmdWord != null && lstOfCmdWord.size() > 0){
            try {
                changeListener("speech.command.wakeup",true);
                return getAidlServer().addCommandWakeUp(id,lstOfCmdWord);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Only the server side is changed here; mapOfCmdWakeUp keeps its token and action entries.
     */
    public boolean removeCommandWakeUp( String... word) {
        AILog.d(TAG,"removeCommandWakeUp with: words = " + Arrays.toString(word));
        try {
            return getAidlServer().removeCommandWakeUp(word);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false when the parser yields null or an empty list; otherwise the result comes from
     * addCommandWord with this listener.
     */
    public boolean addCommandWordFromXml( OnCommandTriggeredListener listener) {
        AILog.d(TAG,"addCommandWordFromXml with: listener = " + listener);

        //检查配置文件中是否有自定义的命令词
        List<CommandWord> lstOfCommand = CommandXmlParser.parseCommandXml();
        if(lstOfCommand !=null && lstOfCommand.size() > 0){
            return addCommandWord(lstOfCommand,listener);
        }
        return false;
    }

    /**
     * Each non-null word is stamped with a new token, source "customize" and type "command" before
     * sending. Example: [w1, null, w2] stores a count of 2 while the log reports 3, and the server
     * still receives all three elements.
     */
    public boolean addCommandWord( List<CommandWord> lstOfCommand, OnCommandTriggeredListener listener) {
        AILog.d(TAG,"addCommandWord with: lstOfCommand = " + lstOfCommand + ", listener = " + listener);
        if (mapOfCmdWord == null){
            mapOfCmdWord = new ConcurrentHashMap<>();
        }

        if (listener != null && lstOfCommand != null && lstOfCommand.size() > 0){
            final String ID = UUID.randomUUID().toString();
            mapOfCmdWord.put(ID,listener);
            int count = 0;
            for (CommandWord commandWord: lstOfCommand) {
                if (commandWord != null) {
                    commandWord.setToken(ID);
                    commandWord.setSource("customize");
                    commandWord.setType("command");
                    count++;
                }
            }
            // This count is what lets removeCommandWord keep the listener until the last word
            // under the token is removed.
            mapOfCmdWordCount.put(ID,count);
            AILog.d(TAG, "addCommandWord: add finished[%s]", lstOfCommand.size());
            try {
                changeListener("speech.command",true);
                return getAidlServer().addCommandWord(ID,lstOfCommand);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            AILog.w(TAG,"addCommandWakeUp: Wrong list!");
        }

        return false;
    }

    /**
     * Unlike addCommandWord, it neither stamps the words nor updates the token maps; it only
     * registers the key and forwards the list under the given id.
     */
    protected boolean addCommandWordByUnprepared( List<CommandWord> lstOfCommand,  String id) {
        AILog.d(TAG,"addCommandByUnprepared with: lstOfCommand = " + lstOfCommand + ", token = " + id);
        if (lstOfCommand != null && lstOfCommand.size() > 0){
            try {
                changeListener("speech.command",true);
                return getAidlServer().addCommandWord(id,lstOfCommand);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Local counts are lowered before the remote call, so they stay lowered even if the server
     * call fails. Example: a token with count 2 keeps its listener after one word is removed and
     * loses it after the second.
     */
    public boolean removeCommandWord( List<CommandWord> lstOfCommand) {
        AILog.d(TAG,"removeCommandWord with: lstOfCommand = " + lstOfCommand);
        if (lstOfCommand != null && lstOfCommand.size() > 0){
            for (CommandWord cmd: lstOfCommand) {
                if (cmd != null){
                    releaseCommandWord(cmd.getToken());
                }
            }
            try {
                return getAidlServer().removeCommandWord(lstOfCommand);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void setVoiceWakeUpEnable( boolean enable) {
        AILog.d(TAG,"setVoiceWakeUpEnable with: enable = " + enable);
        try {
            getAidlServer().setVoiceWakeUpEnable(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the remote call throws.
     */
    public String getTtsResource() {
        AILog.d(TAG,"getTtsResource");
        try {
            return getAidlServer().getTtsResource();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setTtsResource( String TtsResourceName) {
        AILog.d(TAG,"setTtsResource with: resourceName = " + TtsResourceName);
        try {
            getAidlServer().setTtsResource(TtsResourceName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the remote call throws, a value the caller cannot tell apart from a real
     * speed of 0.
     */
    public float getTtsSpeed() {
        AILog.d(TAG,"getTtsSpeed");
        try {
            return getAidlServer().getTtsSpeed();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setTtsSpeed( float newSpeed) {
        AILog.d(TAG,"setTtsSpeed with: newSpeed = " + newSpeed);
        try {
            getAidlServer().setTtsSpeed(newSpeed);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The varargs array is wrapped as a fixed-size list view; calling with no arguments sends an
     * empty list.
     */
    public boolean setMajorWakeUpWord( GeneralWakeUp... generalWakeUpWords) {
        AILog.d(TAG,"setMajorWakeUpWord with: majorWakeUpWords = " + Arrays.toString(generalWakeUpWords));
        try {
            return getAidlServer().setMajorWakeUpWord(Arrays.asList(generalWakeUpWords));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setMinorWakeUpWord( GeneralWakeUp minorWakeUpWord) {
        AILog.d(TAG,"setMinorWakeUpWord with: minorWakeUpWord = " + minorWakeUpWord);
        try {
            return getAidlServer().setMinorWakeUpWord(minorWakeUpWord);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns a new empty ArrayList on failure, never null from this path.
     */
    protected  List<GeneralWakeUp> getMinorWakeUpWord() {
        AILog.d(TAG,"getMinorWakeUpWord");
        try {
            return getAidlServer().getMinorWakeUpWord();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void startInteraction() {
        AILog.d(TAG,"startInteraction");
        try {
            getAidlServer().startInteraction();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is passed through unchanged; the log labels it as the reason.
     */
    public void stopInteraction( String target) {
        AILog.d(TAG,"stopInteraction with: reason = " + target);
        try {
            getAidlServer().stopInteraction(target);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void toggleInteraction( String target) {
        AILog.d(TAG,"toggleInteraction with: reason = " + target);
        try {
            getAidlServer().toggleInteraction(target);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null callback is still added to the list, but no key is registered for it. A
     * TtsStateCallback registers "speech.speak" and also stays in the list, so it receives every
     * state event too; its presence also stops restore from unregistering "speech.speak".
     */
    public void addSpeechCallback( SpeechStateCallback callback) {
        AILog.d(TAG,"addSpeechCallback with: callback = " + callback);
        if (lstOfStateCallback == null){
            lstOfStateCallback = new CopyOnWriteArrayList<>();
        }
        lstOfStateCallback.add(callback);
        if (callback != null){
            if (callback instanceof TtsStateCallback){
                changeListener("speech.speak",true);
            }else{
                // Right after the add the list is non-empty, so this registers "speech.state".
                changeListener("speech.state",!isCallbackEmpty());
            }
        }
    }

    /**
     * Removes the first equal entry, then sends "speech.state" as a register while other callbacks
     * remain and as an unregister once the list is empty. Only that key is sent here, whatever the
     * callback's type.
     */
    public void removeSpeechCallback( SpeechStateCallback callback) {
        AILog.d(TAG,"removeSpeechCallback with: callback = " + callback);
        if (lstOfStateCallback == null){
            lstOfStateCallback = new CopyOnWriteArrayList<>();
        }
        lstOfStateCallback.remove(callback);
        if (callback != null){
            changeListener("speech.state",!isCallbackEmpty());
        }
    }

    /**
     * Right after the add the list holds at least one entry, so this always registers
     * "speech.tts.resource".
     */
    public void addOnTtsResourceUpdatedListener( OnTtsResourceUpdatedListener listener) {
        AILog.d(TAG,"addOnTtsResourceUpdatedListener with: listener = " + listener);
        if (lstOfTtsListener == null){
            lstOfTtsListener = new CopyOnWriteArrayList<>();
        }
        lstOfTtsListener.add(listener);
        changeListener("speech.tts.resource",lstOfTtsListener != null && lstOfTtsListener.size() >= 1);
    }

    /**
     * Sends no listener and passes false, so no entry is made in mapOfPlayTts and no TTS key is
     * registered.
     */
    public String speak( String ttsText) {
        AILog.d(TAG,"speak with: text = " + ttsText);
        try {
            return getAidlServer().speak(new SpeakInfo.Builder(ttsText).build(),false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The request id comes from the SpeakInfo builder, and the listener is keyed under that id in
     * speak(SpeakInfo).
     */
    public String speak( String ttsText,  OnTtsPlayListener listener) {
        AILog.d(TAG,"speak with: text = " + ttsText + ", callback = " + listener);

        return speak(new SpeakInfo.Builder(ttsText).setListener(listener).build());
    }

    /**
     * The per-request listener is stored under speakInfo.getId(). A null speakInfo, or a null id
     * when a listener is set, throws NullPointerException outside the catch. "speech.speak" is
     * registered only when the first pending listener arrives. restore() unregisters it once the
     * map is empty again and no TtsStateCallback is registered.
     */
    public String speak( SpeakInfo speakInfo) {
        AILog.d(TAG,"speak with: speakInfo = " + speakInfo);
        try {
            if (speakInfo.getListener() != null){
                if (mapOfPlayTts == null){
                    mapOfPlayTts = new ConcurrentHashMap<>();
                }
                synchronized (ttsLock) {
                    // Example: speaks A and B overlap; A finds the map empty and registers, B only
                    // adds its entry. When A ends, one entry remains and nothing is unregistered;
                    // when B ends, restore unregisters unless a TtsStateCallback is present.
                    if (mapOfPlayTts.size() <= 0){
                        AILog.d(TAG,"speak: try to register OnTtsPlayListener");
                        changeListener("speech.speak",speakInfo.getListener() != null);
                    }
                    mapOfPlayTts.put(speakInfo.getId(),speakInfo.getListener());
                }
            }
            // The flag tells the server whether this request has a per-request listener waiting
            // for events.
            return getAidlServer().speak(speakInfo,speakInfo.getListener() != null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Differs from shutUpAll only in the id string passed to shutUp(String): "0" here and ""
     * there.
     */
    public void shutUp() {
        AILog.d(TAG,"shutUp");
        shutUp("0");
    }

    public void shutUp( String id) {
        AILog.d(TAG,"shutUp with: id = " + id);
        try {
            getAidlServer().shutUp(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void shutUpAll() {
        AILog.d(TAG,"shutUpAll");
        shutUp("");
    }

    /**
     * Applies one coefficient to all five thresholds, so a single invalid value rejects the whole
     * call.
     */
    public boolean setThresholdCoefficient( float coefficient) {
        AILog.d(TAG,"setThresholdCoefficient with: globalCoefficient = " + coefficient);
        return setThresholdCoefficient(coefficient,coefficient,coefficient,coefficient,coefficient);
    }

    /**
     * Every value must lie strictly between 0 and 2, or false is returned with no remote call.
     * Example: 1.0 passes, while 0, 2.0 and NaN all fail because every comparison with NaN is
     * false.
     */
    public boolean setThresholdCoefficient( float major,
                                            float minor,
                                            float shortCut,
                                            float command,
                                            float customize) {
        AILog.d(TAG,"setThresholdCoefficient with: major = " + major + ", minor = "
                + minor + ", shortCut = " + shortCut + ", command = "
                + command + ", customize = " + customize);
        if (isValid(major) && isValid(minor) && isValid(shortCut) && isValid(command) && isValid(customize)){
            try {
                return getAidlServer().setThresholdCoefficient(major,minor,shortCut,command,customize);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The listener is stored before the remote call and stays even if the server returns false or
     * throws, in which case "" is returned. The notification is sent as a JSON string from
     * NotificationInfoAdapter. "speech.notification" is registered and the id returned only after
     * the server accepts it.
     */
    public String reportNotification( NotificationInfo notification,  OnNotificationFeedbackListener listener) {
        AILog.d(TAG,"reportNotification with: notification = " + notification + ", listener = " + listener);
        if (notification != null){
            if (mapOfNotification == null){
                mapOfNotification = new ConcurrentHashMap<>();
            }
            mapOfNotification.put(notification.getId(),listener);
            try {
                if (getAidlServer().reportNotification(new NotificationInfoAdapter().toJsonString(notification))){
                    changeListener("speech.notification",true);
                    return notification.getId();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * The local listener is removed first, so callbacks for this id stop being delivered even if
     * the remote cancel fails; "speech.notification" stays registered.
     */
    public boolean cancelNotification( String id) {
        AILog.d(TAG,"cancelNotification with: id = " + id);
        if (mapOfNotification != null){
            mapOfNotification.remove(id);
        }
        try {
            return getAidlServer().cancelNotification(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both a null and an empty list count as empty, so the dispatch loops never touch a null list.
     */
    private boolean isCallbackEmpty() {
        AILog.d(TAG,"isCallbackEmpty: " + (lstOfStateCallback == null || lstOfStateCallback.size() < 1));
        return lstOfStateCallback == null || lstOfStateCallback.size() < 1;
    }

    /**
     * Used by restore to keep "speech.speak" registered while any TtsStateCallback is in the list.
     */
    private boolean hasTtsStateCallback() {
        if (lstOfStateCallback != null){
            for (SpeechStateCallback callback: lstOfStateCallback) {
                if (callback instanceof TtsStateCallback){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Example: a count of 3 becomes 2; a count of 1, or a token with no count, removes both the
     * count and the listener.
     */
    private void releaseCommandWord(String token) {
        Integer left = mapOfCmdWordCount.get(token);
        if (left == null || left <= 1){
            mapOfCmdWordCount.remove(token);
            mapOfCmdWord.remove(token);
        }else{
            mapOfCmdWordCount.put(token,left - 1);
        }
    }

    /**
     * Every registration carries this app's package name from IntegrateContext together with the
     * shared stub. NullPointerException is caught here as well as RemoteException, so a failure is
     * only printed.
     */
    private void changeListener(String key, boolean isRegister) {
        if (BinderDetector.isBinderDied(speechCallback)){
            speechCallback = new SpeechCallbackImpl();
        }
        try {
            if (isRegister){
                getAidlServer().registerCallback(key,
                        IntegrateContext.getInstance().getPackageName(),speechCallback);
            }else{
                getAidlServer().unregisterCallback(key,
                        IntegrateContext.getInstance().getPackageName(),speechCallback);
            }
        } catch (RemoteException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Before the service is usable, each call gets a new UnpreparedSpeechServer rather than the
     * null or stale proxy.
     */
    private SpeechServerInterface getAidlServer(){
        if (canInvokeRemoteCall()){
           return speechServer;
        }else {
           return new UnpreparedSpeechServer();
        }
    }

    /**
     * Null until onServerBinder has wrapped a live binder.
     */
    @Override
    protected IInterface getIInterface() {
        return speechServer;
    }

    @Override
    protected String getBindProtocolName() {
        return "speech";
    }

    /**
     * Sends each cached callback's registration key to the server again, without adding the
     * callback to the list a second time.
     */
    @Override
    protected boolean registerCachedListener() {
        AILog.d(TAG,"registerCachedListener");
        if (lstOfStateCallback != null){
            for (SpeechStateCallback callback: lstOfStateCallback) {
                if (callback != null){
                    changeListener(callback instanceof TtsStateCallback ? "speech.speak" : "speech.state", true);
                }
            }
        }
        if (lstOfTtsListener != null && lstOfTtsListener.size() >= 1){
            changeListener("speech.tts.resource",true);
        }
        // Reports success whether or not any registration reached the server.
        return true;
    }

    /**
     * Reads the binder and response code from acquireResponse into the inherited fields.
     * linkToDeath runs before speechServer is assigned, so if it throws, the proxy keeps its
     * earlier value and the exception is only printed.
     */
    @Override
    protected void onServerBinder() {
        serviceBinder = acquireResponse.getBinder();
        isAssemble = isAssemble(acquireResponse.getResponseCode());
        try {
            if (BinderDetector.isBinderAlive(serviceBinder)){
                serviceBinder.linkToDeath(new AbstractMaintainableBinderUser.MaintainDeathRecipient(TAG),0);
                // A fresh callback stub is prepared only when the old one is reported dead, so a
                // surviving stub keeps its identity across rebinding.
                speechServer = SpeechServerInterface.Stub.asInterface(serviceBinder);
                if (BinderDetector.isBinderDied(speechCallback)){
                    speechCallback = new SpeechCallbackImpl();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * These overrides pass their arguments unchanged to the superclass.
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
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> delayCallable, boolean isDelay) {
        return super.dealWithUnpreparedCase(delayCallable, isDelay);
    }

    @Override
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> delayCallable, boolean isDelay, boolean isPriority) {
        return super.dealWithUnpreparedCase(delayCallable, isDelay, isPriority);
    }

    /**
     * Called after a per-request TTS end or error. It drops that request's listener, and once none
     * remain and no TtsStateCallback is registered it unregisters "speech.speak", so a later speak
     * with a listener registers it again.
     */
    private void restore(String id) {
        synchronized (ttsLock) {
            // An empty id removes nothing but still runs the emptiness check below.
            if (!TextUtils.isEmpty(id)){
                mapOfPlayTts.remove(id);
            }

            if ((mapOfPlayTts == null || mapOfPlayTts.size() < 1) && !hasTtsStateCallback()){
                AILog.d(TAG,"restore: try to unregister OnTtsPlayListener");
                changeListener("speech.speak",false);
            }
        }
    }

    /**
     * The binder stub the server calls into. State events fan out to every callback in
     * lstOfStateCallback. TTS events first reach the per-request listener found by id. Command,
     * wake-up and notification events go only to the listener stored under the reported id.
     */
    private class SpeechCallbackImpl extends SpeechCallbackInterface.Stub{
        @Override
        public void onListeningStart()
                throws RemoteException {
            AILog.d(TAG,"onListeningStart");
            // The list is read again in the loop, and CopyOnWriteArrayList iterates a snapshot, so
            // callbacks added or removed during dispatch do not break the loop.
            if (!isCallbackEmpty()){
                for (SpeechStateCallback callback: lstOfStateCallback) {
                    if (callback != null){
                        callback.onListeningStart();
                    }
                }
            }
        }

        @Override
        public void onListeningEnd()
                throws RemoteException {
            AILog.d(TAG,"onListeningEnd");
            if (!isCallbackEmpty()){
                for (SpeechStateCallback callback: lstOfStateCallback) {
                    if (callback != null){
                        callback.onListeningEnd();
                    }
                }
            }
        }

        @Override
        public void onRecognitionStart()
                throws RemoteException {
            AILog.d(TAG,"onRecognitionStart");
            if (!isCallbackEmpty()){
                for (SpeechStateCallback callback: lstOfStateCallback) {
                    if (callback != null){
                        callback.onRecognitionStart();
                    }
                }
            }
        }

        @Override
        public void onRecognitionEnd()
                throws RemoteException {
            AILog.d(TAG,"onRecognitionEnd");
            if (!isCallbackEmpty()){
                for (SpeechStateCallback callback: lstOfStateCallback) {
                    if (callback != null){
                        callback.onRecognitionEnd();
                    }
                }
            }
        }

        @Override
        public void onContextInput( String contextJson)
                throws RemoteException {
            AILog.d(TAG,"onContextInput with: context = " + contextJson);
            if (!isCallbackEmpty()){
                for (SpeechStateCallback callback: lstOfStateCallback) {
                    if (callback != null){
                        callback.onContextInput(contextJson);
                    }
                }
            }
        }

        @Override
        public void onContextRealTimeInput( String contextJson)
                throws RemoteException {
            AILog.d(TAG,"onContextRealTimeInput with: context = " + contextJson);
            if (!isCallbackEmpty()){
                for (SpeechStateCallback callback: lstOfStateCallback) {
                    if (callback != null){
                        callback.onContextRealTimeInput(contextJson);
                    }
                }
            }
        }

        @Override
        public void onContextOutput( String contextJson)
                throws RemoteException {
            AILog.d(TAG,"onContextOutput with: context = " + contextJson);
            if (!isCallbackEmpty()){
                for (SpeechStateCallback callback: lstOfStateCallback) {
                    if (callback != null){
                        callback.onContextOutput(contextJson);
                    }
                }
            }
        }

        @Override
        public void onInteractionStart( String target)
                throws RemoteException {
            AILog.d(TAG,"onInteractionStart with: reason = " + target);
            if (!isCallbackEmpty()){
                for (SpeechStateCallback callback: lstOfStateCallback) {
                    if (callback != null){
                        callback.onInteractionStart(target);
                    }
                }
            }
        }

        @Override
        public void onInteractionEnd( String target)
                throws RemoteException {
            AILog.d(TAG,"onInteractionEnd with: reason = " + target);
            if (!isCallbackEmpty()){
                for (SpeechStateCallback callback: lstOfStateCallback) {
                    if (callback != null){
                        callback.onInteractionEnd(target);
                    }
                }
            }
        }

        /**
         * The per-request listener is called before the shared callbacks, and its entry is kept
         * because the request is still playing.
         */
        @Override
        public void onTtsBeginning( String id)
                throws RemoteException {
            AILog.d(TAG,"OnTtsBeginning with: id = " + id);
            if (mapOfPlayTts != null){
                OnTtsPlayListener listener = mapOfPlayTts.get(id);
                if (listener != null){
                    listener.onPlayBeginning(id);
                }
            }
            if (!isCallbackEmpty()){
                for (SpeechStateCallback callback: lstOfStateCallback) {
                    if (callback != null){
                        callback.onTtsPlayBeginning(id);
                    }
                }
            }
        }

        /**
         * restore runs only when a per-request listener was found, so ids started without a
         * listener never change registration; the shared callbacks still get the end event
         * afterwards.
         */
        @Override
        public void onTtsEnd( String id,  int reason)
                throws RemoteException {
            AILog.d(TAG,"onTtsEnd with: id = " + id + ", reason = " + reason);
            if (mapOfPlayTts != null){
                OnTtsPlayListener listener = mapOfPlayTts.get(id);
                if (listener != null){
                    listener.onPlayEnd(id,reason);
                    restore(id);
                }
            }

            //callback to lstOfStateCallback;
            if (!isCallbackEmpty()){
                for (SpeechStateCallback callback: lstOfStateCallback) {
                    if (callback != null){
                        callback.onTtsPlayEnd(id,reason);
                    }
                }
            }
        }

        /**
         * Mirrors onTtsEnd: an error also ends the request, so its listener is dropped and
         * "speech.speak" may be unregistered.
         */
        @Override
        public void onTtsError( String id,  String errorInfo)
                throws RemoteException {
            AILog.d(TAG,"onTtsError with: id = " + id + ", errorInfo = " + errorInfo);
            if (mapOfPlayTts != null){
                OnTtsPlayListener listener = mapOfPlayTts.get(id);
                if (listener != null){
                    listener.onPlayError(id,errorInfo);
                    restore(id);
                }
            }

            if (!isCallbackEmpty()){
                for (SpeechStateCallback callback: lstOfStateCallback) {
                    if (callback != null){
                        callback.onTtsPlayError(id,errorInfo);
                    }
                }
            }
        }

        /**
         * Delivered only to listeners added through addOnTtsResourceUpdatedListener, not to the
         * state callbacks.
         */
        @Override
        public void onTtsResourceUpdated( String newTtsResourceName)
                throws RemoteException {
            AILog.d(TAG,"onTtsResourceUpdated with: newTtsResourceName = " + newTtsResourceName);
            if (lstOfTtsListener != null){
                for (OnTtsResourceUpdatedListener listener: lstOfTtsListener) {
                    if (listener != null){
                        listener.onUpdated(newTtsResourceName);
                    }
                }
            }
        }

        /**
         * The id is the token from addCommandWord; an unknown token yields
         * ControlResponse.UNTREATED so the server knows nobody handled it.
         */
        @Override
        public ControlResponse onCommandTriggered( String id,
                                                   String partial,
                                                   CommandWord command)
                throws RemoteException {
            AILog.d(TAG,"onCommandTriggered with: token = " + id + ", command = " + partial + ", commandWord = " + command);
            if (mapOfCmdWord != null && mapOfCmdWord.containsKey(id)){
                return mapOfCmdWord.get(id).onTriggered(partial,command);
            }
            return ControlResponse.UNTREATED;
        }

        /**
         * The id may match either a token or an action key, since addCommandWakeUp stores the
         * listener under both.
         */
        @Override
        public ControlResponse onCmdWakeUpTriggered( String id,
                                                     String action,
                                                     String pinyin)
                throws RemoteException {
            AILog.d(TAG,"onCmdWakeUpTriggered with: token = " + id + ", action = " + action
                    + ", pinyin = " + pinyin);
            if (mapOfCmdWakeUp != null  && mapOfCmdWakeUp.containsKey(id)){
                ControlResponse controlResponse = mapOfCmdWakeUp.get(id).onTriggered(action, pinyin);
                return controlResponse;
            }
            return ControlResponse.UNTREATED;
        }

        /**
         * Notification events are routed only by the id used in reportNotification; unknown ids
         * are ignored.
         */
        @Override
        public void onInitialize( String id)
                throws RemoteException {
            AILog.d(TAG,"onInitialize with: id = " + id);
            if (mapOfNotification != null && mapOfNotification.containsKey(id)){
                mapOfNotification.get(id).onInitialize(id);
            }
        }

        /**
         * When no listener is stored for the id, ControlResponse.NONSUPPORT_TEXT is returned to
         * the server.
         */
        @Override
        public String onSelect( String id,  String action)
                throws RemoteException {
            AILog.d(TAG,"onSelect with: id = " + id + ", action = " + action);
            if (mapOfNotification != null && mapOfNotification.containsKey(id)){
                return mapOfNotification.get(id).onSelect(id,action);
            }
            return ControlResponse.NONSUPPORT_TEXT;
        }

        @Override
        public void onInterrupted( String id,  int code,  String errInfo)
                throws RemoteException {
            AILog.d(TAG,"onInterrupted with: id = " + id + ", interruptCode = " + code
                    + ", interruptInfo = " + errInfo);

            if (mapOfNotification != null && mapOfNotification.containsKey(id)){
                mapOfNotification.get(id).onInterrupted(id,code,errInfo);
            }
        }

        /**
         * Like onSelect, an unknown id yields ControlResponse.NONSUPPORT_TEXT, otherwise the
         * listener's own text.
         */
        @Override
        public String onFailed( String id,  int errorCode,  String errorInfo)
                throws RemoteException {
            AILog.d(TAG,"onFailed with: id = " + id + ", errorCode = " + errorCode
                    + ", errorInfo = " + errorInfo);
            if (mapOfNotification != null && mapOfNotification.containsKey(id)){
                return mapOfNotification.get(id).onFailed(id,errorCode,errorInfo);
            }
            return ControlResponse.NONSUPPORT_TEXT;
        }
    }

    /**
     * The open interval (0, 2) excludes both ends.
     */
    private boolean isValid(float coefficient){
        return coefficient > 0 && coefficient < 2;
    }

}

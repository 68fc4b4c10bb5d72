// Stand-in for the voice daemon (app com.quavador.lyra.daemon), which cannot be had here.
package com.quavador.lyra.daemon;

import android.os.IInterface;
import android.os.RemoteException;

import com.quavador.integrate.api.speech.UnpreparedSpeechServer;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.speech.SpeechCallbackInterface;
import com.quavador.integrate.contract.speech.SpeechServerInterface;
import com.quavador.integrate.contract.system.ControlResponse;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the voice daemon: its "speech" module. It keeps the callbacks per key,
 * the command words and command wake-up words under their tokens and whether voice wake-up is on;
 * it plays the daemon hearing a command word or a command wake-up word, which it refuses while it
 * would not hear it.
 */
public class SpeechModule extends UnpreparedSpeechServer {

    public final Callbacks<SpeechCallbackInterface> callbacks = new Callbacks<>();
    private final Map<String, List<CommandWord>> commandWords = new LinkedHashMap<>();
    private final Map<String, List<CommandWakeUp>> commandWakeUps = new LinkedHashMap<>();
    private volatile boolean voiceWakeUpEnabled = true;

    /**
     * Plays the daemon recognising a command word by its text, e.g. "打开空调": the app's reply,
     * or null when no command word has that text or nobody listens to "speech.command". The word
     * registered last wins.
     */
    public ControlResponse fireCommandWord(String text) throws RemoteException {
        listening(false);
        String token = null;
        CommandWord found = null;
        synchronized (this) {
            for (Map.Entry<String, List<CommandWord>> entry : commandWords.entrySet()) {
                for (CommandWord word : entry.getValue()) {
                    if (word.getWord().equals(text)) {
                        token = entry.getKey();
                        found = word;
                    }
                }
            }
        }
        SpeechCallbackInterface callback = callbacks.last("speech.command");
        return found == null || callback == null ? null : callback.onCommandTriggered(token, found.getCommand(), found);
    }

    /**
     * Plays the daemon hearing a command wake-up word by its pinyin, e.g. "zeng da yin liang": the
     * app's reply, or null when no command wake-up word has that pinyin or nobody listens to
     * "speech.command.wakeup". The word registered last wins.
     */
    public ControlResponse fireCommandWakeUp(String pinyin) throws RemoteException {
        listening(true);
        String token = null;
        CommandWakeUp found = null;
        synchronized (this) {
            for (Map.Entry<String, List<CommandWakeUp>> entry : commandWakeUps.entrySet()) {
                for (CommandWakeUp wakeUp : entry.getValue()) {
                    if (pinyin.equals(wakeUp.getPinyin())) {
                        token = entry.getKey();
                        found = wakeUp;
                    }
                }
            }
        }
        SpeechCallbackInterface callback = callbacks.last("speech.command.wakeup");
        return found == null || callback == null ? null : callback.onCmdWakeUpTriggered(token, found.getAction(), pinyin);
    }

    /**
     * Refuses, with why, while the daemon does not hear: nothing while the app has told it ACC off,
     * no command wake-up word while voice wake-up or speech.wakeup.command.enable is off.
     */
    private void listening(boolean wakeUp) {
        VoiceDaemon daemon = VoiceDaemon.getInstance();
        if (!daemon.system.isAccOn()) {
            throw new IllegalStateException("the app has told the daemon ACC off");
        } else if (wakeUp && !voiceWakeUpEnabled) {
            throw new IllegalStateException("the app has turned voice wake-up off");
        } else if (wakeUp && "false".equals(daemon.setting.get("speech.wakeup.command.enable"))) {
            throw new IllegalStateException("the app has turned command wake-up words off (speech.wakeup.command.enable)");
        }
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return VoiceDaemon.receiving(super.queryLocalInterface(descriptor), SpeechServerInterface.class);
    }

    @Override
    public void registerCallback(String moduleName, String packageName, SpeechCallbackInterface cb) {
        callbacks.add(moduleName, cb);
    }

    @Override
    public void unregisterCallback(String moduleName, String packageName, SpeechCallbackInterface cb) {
        callbacks.remove(moduleName, cb);
    }

    @Override
    public synchronized boolean addCommandWord(String token, List<CommandWord> words) {
        commandWords.computeIfAbsent(token, t -> new CopyOnWriteArrayList<>()).addAll(words);
        return true;
    }

    /**
     * Removes the words with the same text under the same token.
     */
    @Override
    public synchronized boolean removeCommandWord(List<CommandWord> words) {
        boolean removed = false;
        for (CommandWord word : words) {
            List<CommandWord> kept = commandWords.get(word.getToken());
            if (kept != null) {
                for (CommandWord old : kept) {
                    if (old.getWord().equals(word.getWord())) {
                        removed |= kept.remove(old);
                    }
                }
            }
        }
        return removed;
    }

    @Override
    public synchronized boolean addCommandWakeUp(String token, List<CommandWakeUp> wakeUps) {
        commandWakeUps.computeIfAbsent(token, t -> new CopyOnWriteArrayList<>()).addAll(wakeUps);
        return true;
    }

    /**
     * Removes the command wake-up words with these words, under any token.
     */
    @Override
    public synchronized boolean removeCommandWakeUp(String[] words) {
        boolean removed = false;
        List<String> gone = Arrays.asList(words);
        for (List<CommandWakeUp> kept : commandWakeUps.values()) {
            for (CommandWakeUp old : kept) {
                if (gone.contains(old.getWord())) {
                    removed |= kept.remove(old);
                }
            }
        }
        return removed;
    }

    @Override
    public void setVoiceWakeUpEnable(boolean enable) {
        voiceWakeUpEnabled = enable;
    }

    @Override
    public boolean setMajorWakeUpWord(List<GeneralWakeUp> words) {
        return true;
    }
}

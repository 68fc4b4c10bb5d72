/*
 * Registers or removes custom voice commands depending on which view is clicked. Id 1 registers a
 * fixed three-phrase list, id 2 registers the XML-defined commands, and id 3 removes the list
 * again. Both registrations use a listener that logs the trigger and replies with the text "好的".
 * Removal passes the same list instance that was registered, held by the singleton for the life of
 * the process.
 */
package com.quamedex.bridge.speech;

import android.view.View;

import com.quavador.integrate.api.AiLitContext;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.listener.OnCommandTriggeredListener;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.lyra.ailog.AILog;
import com.quamedex.bridge.contract.AbsContextModular;

import java.util.Arrays;
import java.util.List;

public class SpeechCmdModular extends AbsContextModular {
    private static final String TAG = "SpeechCmdModular";
    /**
     * Fixed-size list from Arrays.asList. The last two phrases share "/command/trunk/bottom", so
     * either utterance triggers the same command path.
     */
    private List<CommandWord> lstOfCommand = Arrays.asList(
            new CommandWord("打开后备箱", "/command/trunk/top"),
            new CommandWord("打开前后备箱", "/command/trunk/bottom"),
            new CommandWord("打开后后备箱", "/command/trunk/bottom")
    );

    private static class InstanceHolder {
        static SpeechCmdModular INSTANCE = new SpeechCmdModular();
    }

    public static SpeechCmdModular getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String getModularName() {
        return "QuavaDorManager - 定制指令";
    }


    @Override
    public void onClick(View v) {
        // Only ids 1, 2 and 3 do anything; any other id falls through the switch.
        switch (v.getId()) {
            case 1:
                AiLitContext.getSpeechManager().addCommandWord(lstOfCommand, new OnCommandTriggeredListener() {
                    @Override
                    public ControlResponse onTriggered(String action, CommandWord commandWord) {
                        AILog.d(TAG, "onTriggered with: command = " + action + ", commandWord = " + commandWord);
                        return ControlResponse.response("好的");
                    }
                });
                break;
            case 2:
                AiLitContext.getSpeechManager().addCommandWordFromXml(new OnCommandTriggeredListener() {
                    @Override
                    public ControlResponse onTriggered(String action, CommandWord commandWord) {
                        AILog.d(TAG, "addCommandWordFromXml#onTriggered with: command = " + action + ", commandWord = " + commandWord);
                        return ControlResponse.response("好的");
                    }
                });
                break;
            case 3:
                // Removes only the list entries; commands added from XML in case 2 are not removed
                // here.
                AiLitContext.getSpeechManager().removeCommandWord(lstOfCommand);
                break;
        }
    }
}

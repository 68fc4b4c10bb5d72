/*
 * Holds one command phrase and the command string returned when it is heard, plus source, type and
 * token tags, and passes them between processes as a Parcelable. The constructor and the word and
 * command setters turn null into "" and trim whitespace, so isValid only has to test for
 * emptiness. newCommands builds several entries that share one command. writeToParcel and the
 * Parcel constructor must keep the same five-string order.
 */
package com.quavador.integrate.contract.speech;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>@Description 命令词数据实体类</p>
 */
public class CommandWord implements Parcelable {
    private static final String TAG = "CommandWord";
    /**
     * Default source assigned by the public constructor; other values come in through setSource.
     */
    public static final String SOURCE_CUSTOMIZE = "customize";
    public static final String SOURCE_INTERNAL = "internal";
    public static final String TYPE_COMMAND = "command";
    public static final String TYPE_NATIVE_API = "nativeApi";

    private String word;    // 识别命令词区分的action
    private String command; // 识别到命令词返回的command
    private String source;  // customize ; 内部使用(internal)： GeneralWakeUp
    private String type;    // command ; nativeApi，本地接口类唤醒词
    private String token;   // 内部使用：用于接口回调时定位唤醒词模型加载结果

    /**
     * @param word 命令词action
     * @param cmd 命令词command
     */
    public CommandWord(String word, String cmd) {
        // Example: new CommandWord(" 打开空调 ", null) gives word "打开空调" and command "", which isValid
        // then rejects.
        this.word = word == null ? "" : word.trim();
        this.command = cmd == null ? "" : cmd.trim();
        this.source = SOURCE_CUSTOMIZE;
        this.type = TYPE_COMMAND;
        this.token = "";
    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them; reordering either
     * side shifts every field.
     */
    protected CommandWord(Parcel in) {
        word = in.readString();
        command = in.readString();
        source = in.readString();
        type = in.readString();
        token = in.readString();
    }

    /**
     * 判断命令词是否合法；
     * 检测命令词是否为空，词空的时候，本地和云端都不能加载成功
     *
     * @param commandWord 命令词
     * @return 是否合法
     */
    public static boolean isValid(CommandWord commandWord) {
        AILog.d(TAG, "isValid with: commandWord = " + commandWord);
        // Construction and the setters already trim, so a word of only spaces arrives here as ""
        // and fails. The null test comes first so the getters are never called on null.
        return commandWord != null
                && !TextUtils.isEmpty(commandWord.getWord())
                && !TextUtils.isEmpty(commandWord.getCommand());
    }

    /**
     * 传入多条命令词指定同一条Command的命令词列表
     * @param command 命令词command
     * @param words 命令词
     * @return 命令词列表
     */
    public static List<CommandWord> newCommands(String command, String... words) {
        AILog.d(TAG, "newCommand with: command = " + command + ", words = " + Arrays.toString(words));
        // Each word gets its own entry with the shared command, so newCommands("open_ac", "打开空调",
        // "开空调") yields two entries; passing no words yields an empty list.
        List<CommandWord> commands = new ArrayList<>();
        for (String word : words) {
            commands.add(new CommandWord(word, command));
        }
        return commands;
    }

    /**
     * 获取命令词
     */
    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word == null ? "" : word.trim();
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command == null ? "" : command.trim();
    }

    public String getSource() {
        return source;
    }

    /**
     * Unlike setWord and setCommand, source, type and token are stored as given, without trimming
     * or null replacement.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor.
        dest.writeString(word);
        dest.writeString(command);
        dest.writeString(source);
        dest.writeString(type);
        dest.writeString(token);
    }

    public static final Creator<CommandWord> CREATOR = new Creator<CommandWord>() {
        @Override
        public CommandWord createFromParcel(Parcel in) {
            return new CommandWord(in);
        }

        @Override
        public CommandWord[] newArray(int size) {
            return new CommandWord[size];
        }
    };

    @Override
    public String toString() {
        return "CommandWord{" +
                "word='" + word + '\'' +
                ", command='" + command + '\'' +
                ", source='" + source + '\'' +
                ", type='" + type + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}

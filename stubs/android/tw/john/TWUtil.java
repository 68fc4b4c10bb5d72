// Stand-in for the TopWay head unit's MCU line (vendor class android.tw.john.TWUtil), which cannot be had here.
package android.tw.john;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for android.tw.john.TWUtil, the TopWay head unit's vendor framework class through which
 * apps talk to the car's MCU. There is one MCU, so what is written and delivered is shared by all
 * instances: every write is recorded (writes()), and deliver(what, arg1, arg2) plays the MCU by
 * sending that message to each handler added to an instance that opened its id.
 */
public class TWUtil {

    /** One write to the MCU, as the app made it. */
    public static final class Write {
        public final int what;
        public final int arg1;
        public final int arg2;
        public final Object obj;
        private final int argc;

        Write(int argc, int what, int arg1, int arg2, Object obj) {
            this.argc = argc;
            this.what = what;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.obj = obj;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("write(0x").append(Integer.toHexString(what));
            if (argc > 1) sb.append(", ").append(arg1);
            if (argc > 2) sb.append(", ").append(arg2);
            if (argc > 3) sb.append(", ").append(obj instanceof byte[] ? Arrays.toString((byte[]) obj) : obj);
            return sb.append(')').toString();
        }
    }

    private static final List<Write> WRITES = new CopyOnWriteArrayList<>();
    private static final List<TWUtil> OPEN = new CopyOnWriteArrayList<>();

    private final Map<String, Handler> mHandlers = new LinkedHashMap<>();
    private short[] mIds = new short[0];

    /** The ids name the MCU messages the caller listens to (null: none). */
    public int open(short[] ids) {
        mIds = ids == null ? new short[0] : ids.clone();
        if (!OPEN.contains(this)) {
            OPEN.add(this);
        }
        return 0;
    }

    public void start() {
    }

    public void close() {
        OPEN.remove(this);
        synchronized (mHandlers) {
            mHandlers.clear();
        }
    }

    public void addHandler(String name, Handler handler) {
        synchronized (mHandlers) {
            mHandlers.put(name, handler);
        }
    }

    public int write(int what, int arg1) {
        WRITES.add(new Write(2, what, arg1, 0, null));
        return 0;
    }

    public int write(int what, int arg1, int arg2) {
        WRITES.add(new Write(3, what, arg1, arg2, null));
        return 0;
    }

    public int write(int what, int arg1, int arg2, Object obj) {
        WRITES.add(new Write(4, what, arg1, arg2, obj));
        return 0;
    }

    /** Every write made so far, oldest first. */
    public static List<Write> writes() {
        return new ArrayList<>(WRITES);
    }

    public static void clearWrites() {
        WRITES.clear();
    }

    /** The handlers of all open instances; a caller may run their loopers after deliver(). */
    public static List<Handler> handlers() {
        return handlers(null);
    }

    /** The handlers of the open instances that opened the id what, or of all of them for null. */
    private static List<Handler> handlers(Integer what) {
        List<Handler> all = new ArrayList<>();
        for (TWUtil util : OPEN) {
            boolean opened = what == null;
            for (int i = 0; !opened && i < util.mIds.length; i++) {
                opened = util.mIds[i] == (short) (int) what;
            }
            synchronized (util.mHandlers) {
                for (Handler handler : util.mHandlers.values()) {
                    if (handler != null && opened) all.add(handler);
                }
            }
        }
        return all;
    }

    /** Sends the MCU message (what, arg1, arg2) to the handlers that listen to it; returns how many got it. */
    public static int deliver(int what, int arg1, int arg2) {
        List<Handler> targets = handlers(what);
        for (Handler handler : targets) {
            handler.sendMessage(Message.obtain(handler, what, arg1, arg2));
        }
        return targets.size();
    }
}

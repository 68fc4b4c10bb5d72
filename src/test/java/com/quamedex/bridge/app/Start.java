/*
 * Runs the app inside Robolectric as a session driven by typed commands. main passes the commands
 * file through a system property and runs Host as a JUnit test. Host's run boots the app, opens
 * its launcher activity, then reads one command per line. play turns each remaining line into a
 * callback call on one of the daemon's registered interfaces, a broadcast, an MCU message, a tap,
 * a key, an activity start or a wait. After every line, settle lets the looper, the MCU handlers
 * and the started services catch up until the recorded counts stop changing, and report prints and
 * clears what was recorded since the last report. Device copies a folder onto external storage
 * before the app's own start.
 */
package com.quamedex.bridge.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamedex.backend.BackendServer;
import com.quavador.integrate.contract.business.media.MediaCallbackInterface;
import com.quavador.integrate.contract.phone.PhoneCallbackInterface;
import com.quavador.integrate.contract.speech.SpeechCallbackInterface;
import com.quavador.integrate.contract.system.SystemCallbackInterface;
import com.quavador.lyra.daemon.VoiceDaemon;
import com.tw.service.xt.TWCommand;

import android.tw.john.TWUtil;

import cn.mellator.kugou.bean.Music;
import cn.mellator.kugou.service.KGService;
import cn.mellator.kugou.service.KuGouApp;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start (README "Start"), the host's part and no more: boots the app under Robolectric as
 * Android would, then plays the voice daemon, other apps and the MCU from typed lines (the file
 * named by the first argument, else standard input), and prints for each line the reply and what
 * the stand-ins and Android recorded. It is run by start.sh, not by the tests.
 */
public class Start {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.commands", args[0]);
        }
        // JUnitCore runs Host in this same JVM, so run() sees the start.commands property set
        // above; the exit code is 0 only when the run succeeded.
        Result result = new JUnitCore().run(Host.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Robolectric runs the app around this one "test": one app process, on a head unit set to Chinese,
     * its text laid out with real fonts (where a tap or a cursor key lands in a text).
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "zh-rCN", application = Start.Device.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        private Application app;
        private VoiceDaemon daemon;
        private MockWebServer backend;
        private final List<String> services = new ArrayList<>();
        private final KGService kuGou = new KGService();
        /**
         * Holds the last printed state, so report prints a kugou line only when the state changes.
         * Field initialisers run in order, so kuGou must stay declared above this line.
         */
        private String kuGouState = kuGouState();
        /**
         * inserts, received and notified count the entries of ever-growing lists that are already
         * printed; report prints only the entries past them.
         */
        private int inserts;
        private int received;
        private int notified;
        /**
         * Maps each window's root view, by identity, to the last screen line printed for it, so an
         * unchanged screen is not printed again.
         */
        private final Map<View, String> screens = new IdentityHashMap<>();
        /**
         * running keeps one controller per service of this app, so each service is created once.
         * startIds counts the starts of each service and gives each onStartCommand a rising start
         * id.
         */
        private final Map<ComponentName, ServiceController<?>> running = new HashMap<>();
        private final Map<ComponentName, Integer> startIds = new HashMap<>();
        /**
         * The activity now shown, or null. key needs it, and launch pauses and stops it before
         * showing another.
         */
        private ActivityController<? extends Activity> resumed;

        @Test
        public void run() throws Exception {
            backend = BackendServer.start();
            app = RuntimeEnvironment.getApplication();
            KuGouApp.install(app);
            // KuGouApp.SERVICE's bind is answered with the kuGou field, so the state that report
            // prints comes from the same object the app talks to.
            shadowOf(app).setComponentNameAndServiceForBindService(KuGouApp.SERVICE, kuGou);
            daemon = HostApplication.awaitSpeechReady();
            settle();
            // The launcher tap goes through launch, like an open line, so an activity that
            // finishes in onCreate is destroyed without being shown.
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            launch(launcher);
            settle();
            System.out.println("> boot: the app from its manifest, MainService, a launcher tap on " + launcher.getComponent().flattenToShortString());
            report();
            System.out.println("The app is up (onSpeechReady has run). Type lines; see README \"Start\".");
            String file = System.getProperty("start.commands");
            // With no file, the session reads standard input until it ends.
            InputStream in = file != null ? new FileInputStream(file) : System.in;
            BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    // The line is split into at most three parts: the verb, the first word, and
                    // the rest with its inner spaces kept.
                    Object reply = play(line.split("\\s+", 3));
                    // Void.TYPE marks a command that has no reply, so a null returned by a
                    // callback is still printed.
                    if (reply != Void.TYPE) {
                        System.out.println("  reply: " + reply);
                    }
                } catch (Exception e) {
                    // A reflective call wraps the callback's exception in
                    // InvocationTargetException, so its cause is printed instead. An error does
                    // not end the session: settle and report still run.
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    System.out.println("  error: " + cause);
                }
                settle();
                report();
            }
        }

        /** Plays one line, split as verb, first word, rest; Void.TYPE where nothing replies. */
        private Object play(String[] w) throws Exception {
            String rest = w.length > 2 ? w[2] : "";
            // A one-word line has no first word, so it matches no verb and ends at the exception
            // below.
            switch (w.length > 1 ? w[0] : "") {
                case "speech":
                    try {
                        // word and wakeup go to the daemon's speech object, which throws
                        // IllegalStateException when it will not hear them; any other word after
                        // speech names a callback.
                        if (w[1].equals("word") || w[1].equals("wakeup")) {
                            return w[1].equals("word") ? daemon.speech.fireCommandWord(rest) : daemon.speech.fireCommandWakeUp(rest);
                        }
                    } catch (IllegalStateException e) { // the daemon does not hear it, and says why
                        System.out.println("  refused: " + e.getMessage());
                        return Void.TYPE;
                    }
                    // For speech, media and phone, the callback is the last one registered under a
                    // fixed key, whatever the method. For system, daemon.system.callbackFor gets
                    // the method name and first word to choose one.
                    return call((m, a) -> daemon.speech.callbacks.last("speech.state"), SpeechCallbackInterface.class, w[1], rest);
                case "system":
                    return call(daemon.system::callbackFor, SystemCallbackInterface.class, w[1], rest);
                case "media":
                    return call((m, a) -> daemon.media.callbacks.last("media"), MediaCallbackInterface.class, w[1], rest);
                case "phone":
                    return call((m, a) -> daemon.phone.callbacks.last("phone.talk"), PhoneCallbackInterface.class, w[1], rest);
                case "setting":
                    daemon.setting.change(w[1], rest);
                    return Void.TYPE;
                case "broadcast":
                    app.sendBroadcast(intent(w[1], rest));
                    // The broadcast just sent is dropped from the recorded list, so report shows
                    // only the broadcasts the app sends in answer.
                    shadowOf(app).clearBroadcastIntents();
                    return Void.TYPE;
                case "mcu":
                    String[] args = rest.split("\\s+");
                    // Takes three integers: the first word and the first two words of rest, in
                    // that order. A missing or non-numeric word throws.
                    TWUtil.deliver(Integer.parseInt(w[1]), Integer.parseInt(args[0]), Integer.parseInt(args[1]));
                    return Void.TYPE;
                case "install":
                    // Another app on the head unit: a launcher activity in that package.
                    ComponentName launcher = new ComponentName(w[1], w[1] + ".MainActivity");
                    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
                    filter.addCategory(Intent.CATEGORY_LAUNCHER);
                    shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
                    shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
                    return Void.TYPE;
                case "tap":
                    tap(rest.isEmpty() ? w[1] : w[1] + " " + rest);
                    return Void.TYPE;
                case "open":
                    // As `am start -n <package>/<activity>`.
                    ComponentName activity = ComponentName.unflattenFromString(w[1]);
                    launch(new Intent().setComponent(Objects.requireNonNull(activity, "not <package>/<activity>")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return Void.TYPE;
                case "key":
                    // As the keyboard: down and up through the activity's window to its focused view.
                    int code = KeyEvent.class.getField("KEYCODE_" + w[1]).getInt(null);
                    if (resumed == null) {
                        throw new IllegalArgumentException("no resumed activity");
                    }
                    resumed.get().getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    resumed.get().getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                    return Void.TYPE;
                case "wait":
                    // Lets the seconds pass, on the app's clock (delayed posts) and in real time (its threads' sleeps).
                    for (long ms = (long) (Double.parseDouble(w[1]) * 1000); ms > 0; ms -= 100) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms)));
                        Thread.sleep(Math.min(100, ms));
                    }
                    return Void.TYPE;
                default:
            }
            throw new IllegalArgumentException("cannot read this line");
        }

        /**
         * Starts an activity as the system does: the one its manifest entry names; one that finishes
         * in onCreate is destroyed without being shown, any other is resumed over the last one.
         */
        private void launch(Intent intent) throws Exception {
            // Resolution goes through the package manager, so the activity must be known to it: in
            // the app's manifest, added by KuGouApp.install, or added by an install line.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalArgumentException("no activity for " + intent);
            }
            ActivityController<? extends Activity> next = Robolectric.buildActivity(
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).create();
            // An activity that called finish in onCreate is destroyed at once, and the activity
            // already shown stays resumed.
            if (next.get().isFinishing()) {
                next.destroy();
                return;
            }
            if (resumed != null) {
                resumed.pause().stop();
            }
            // Runs the rest of the lifecycle up to a visible, top resumed activity, so its views
            // are laid out before any tap or key reaches them.
            resumed = next.start().postCreate(null).resume().visible().topActivityResumed(true);
        }

        /**
         * Taps as a finger (down and up at its middle) the shown view whose text is target, or whose
         * id is #name, in the newest window, else in the resumed activity; a view that does not take
         * touches passes them to its parent, as on Android.
         */
        private void tap(String target) {
            // The newest window is searched first, so a window added over the activity wins; the
            // activity's decor view is searched only when that window has no match.
            List<View> roots = new ArrayList<>();
            List<View> windows = windows();
            if (!windows.isEmpty()) {
                roots.add(windows.get(windows.size() - 1));
            }
            if (resumed != null) {
                roots.add(resumed.get().getWindow().getDecorView());
            }
            // An unknown #name gives id 0, so the search falls back to matching a view whose text
            // is literally "#name".
            int id = target.startsWith("#") ? app.getResources().getIdentifier(target.substring(1), "id", app.getPackageName()) : 0;
            for (View root : roots) {
                View view = find(root, target, id);
                if (view != null) {
                    int[] at = new int[2];
                    view.getLocationInWindow(at);
                    // The tap lands at the view's middle in window coordinates; for example, a
                    // view at (40, 100) sized 200x60 gets (140, 130).
                    float x = at[0] + view.getWidth() / 2f;
                    float y = at[1] + view.getHeight() / 2f;
                    long now = SystemClock.uptimeMillis();
                    // A false return for the down event means no view at that point took it, and
                    // then no up event is sent.
                    if (!root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))) {
                        throw new IllegalArgumentException("nothing takes a tap on " + target);
                    }
                    // The up event has the same down time and an event time 50 ms later, so the
                    // two events form one short gesture.
                    root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                    return;
                }
            }
            throw new IllegalArgumentException("no shown view " + target);
        }

        /**
         * Searches depth-first over shown views. It matches by id when id is non-zero, else by a
         * TextView's exact text. A hidden view's whole subtree is skipped, since its children are
         * not shown either.
         */
        private static View find(View view, String target, int id) {
            if (!view.isShown()) {
                return null;
            }
            if (id != 0 ? view.getId() == id : view instanceof TextView && target.contentEquals(((TextView) view).getText())) {
                return view;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), target, id);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        /**
         * Calls the callback method named "on" + name (the shortest whose name starts so) on the
         * callback that target gives for the method and its first string; a dotted suffix is its first
         * argument, the words of rest the next, the last string taking the rest of the line; missing
         * leading strings are "", binder and bean parameters null.
         */
        private static Object call(BiFunction<String, String, Object> target, Class<?> type, String name, String rest) throws Exception {
            // A name X.y gives the prefix onX and the first word y.
            String[] dotted = name.split("\\.", 2);
            String prefix = "on" + dotted[0];
            Method method = null;
            for (Method m : type.getMethods()) {
                // The match ignores case and keeps the shortest matching name, so a prefix that is
                // a method's whole name picks that method over longer names that start the same
                // way; among equal lengths, the one met first stays.
                if (m.getName().regionMatches(true, 0, prefix, 0, prefix.length())
                        && (method == null || m.getName().length() < method.getName().length())) {
                    method = m;
                }
            }
            if (method == null) {
                throw new IllegalArgumentException("no callback " + prefix + "* in " + type.getSimpleName());
            }
            Class<?>[] types = method.getParameterTypes();
            int typed = 0;
            for (Class<?> t : types) {
                // Only String and primitive parameters take words; all other parameters are passed
                // null.
                typed += t == String.class || t.isPrimitive() ? 1 : 0;
            }
            List<String> words = new ArrayList<>();
            if (dotted.length > 1) {
                words.add(dotted[1]);
            }
            if (!rest.isEmpty() && typed > words.size()) {
                // rest is split into no more parts than there are slots left, so the last slot
                // keeps the rest of the line; for example, two slots left and "a b c" give "a" and
                // "b c".
                Collections.addAll(words, rest.split("\\s+", typed - words.size()));
            }
            if (words.size() > typed) {
                throw new IllegalArgumentException(method.getName() + " takes " + typed + " words");
            }
            // Padding goes in at the front, so the given words fill the last slots; for example,
            // two slots and one word x give "" and "x".
            while (words.size() < typed) {
                words.add(0, "");
            }
            Object[] args = new Object[types.length];
            for (int i = 0, k = 0; i < types.length; i++) {
                Class<?> t = types[i];
                String s = t == String.class || t.isPrimitive() ? words.get(k++) : null;
                // An int or float slot parses its word, so an empty or non-numeric word throws
                // NumberFormatException; a boolean slot reads any word but "true" as false.
                args[i] = t == int.class ? Integer.valueOf(s) : t == float.class ? Float.valueOf(s)
                        : t == boolean.class ? Boolean.valueOf(s) : s;
            }
            // The target gets the first word after padding: "" when leading words were missing, or
            // null when the method takes no words.
            Object callback = target.apply(method.getName(), words.isEmpty() ? null : words.get(0));
            if (callback == null) {
                throw new IllegalArgumentException("the app registered no callback for " + method.getName());
            }
            Object reply = method.invoke(callback, args);
            return method.getReturnType() == void.class ? Void.TYPE : reply;
        }

        /** An intent with extras as key=value words; key:i, :l, :d, :f, :b type the value. */
        private static Intent intent(String action, String extras) {
            Intent intent = new Intent(action);
            for (String extra : extras.isEmpty() ? new String[0] : extras.split("\\s+")) {
                int eq = extra.indexOf('=');
                if (eq < 0) {
                    throw new IllegalArgumentException("extra without '=': " + extra);
                }
                // A key may carry a type after a colon; for example, count:i=3 puts the int 3
                // under count, and a key with no type keeps the value as a String. Values cannot
                // hold spaces, since extras are split on them.
                String[] key = extra.substring(0, eq).split(":", 2);
                String value = extra.substring(eq + 1);
                switch (key.length > 1 ? key[1] : "") {
                    case "": intent.putExtra(key[0], value); break;
                    case "i": intent.putExtra(key[0], Integer.parseInt(value)); break;
                    case "l": intent.putExtra(key[0], Long.parseLong(value)); break;
                    case "d": intent.putExtra(key[0], Double.parseDouble(value)); break;
                    case "f": intent.putExtra(key[0], Float.parseFloat(value)); break;
                    case "b": intent.putExtra(key[0], Boolean.parseBoolean(value)); break;
                    default: throw new IllegalArgumentException("unknown extra type: " + extra);
                }
            }
            return intent;
        }

        /**
         * Lets the app's threads work for a short bounded time: runs the main looper's and the MCU
         * handlers' due work and creates the app's own services it asked for, until nothing new is
         * recorded for a while (at most 3 s).
         */
        private void settle() throws Exception {
            // Bounded both by 3 s of real time and by ten quiet rounds in a row. The first round
            // always counts as a change, so a calm app returns after eleven rounds of 25 ms.
            long end = System.currentTimeMillis() + 3000;
            for (int quiet = 0, last = -1; quiet < 10 && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                for (Handler handler : TWUtil.handlers()) {
                    shadowOf(handler.getLooper()).idle();
                }
                // Every started service is listed for report, but only those that resolve to this
                // app's package are created and started here.
                for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                    services.add(describe(i));
                    ResolveInfo info = app.getPackageManager().resolveService(i, 0);
                    if (info != null && app.getPackageName().equals(info.serviceInfo.packageName)) {
                        // As Android: created once from its manifest entry, then onStartCommand for each start.
                        ComponentName service = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
                        if (!running.containsKey(service)) {
                            running.put(service, Robolectric.buildService(Class.forName(service.getClassName()).asSubclass(Service.class), i).create());
                        }
                        // merge gives 1 on a service's first start and one more on each later
                        // start; that number becomes onStartCommand's start id.
                        running.get(service).withIntent(i).startCommand(0, startIds.merge(service, 1, Integer::sum));
                    }
                }
                // Progress is measured as the sum of log lines, backend requests, broadcasts, MCU
                // writes and listed services; any change in the sum resets the quiet count.
                int now = ShadowLog.getLogs().size() + backend.getRequestCount() + shadowOf(app).getBroadcastIntents().size()
                        + TWUtil.writes().size() + services.size();
                quiet = now == last ? quiet + 1 : 0;
                last = now;
                Thread.sleep(25);
            }
        }

        /** Prints and clears what the stand-ins and Android recorded since the last report. */
        private void report() throws Exception {
            List<String> out = new ArrayList<>();
            TWUtil.writes().forEach(write -> out.add("mcu " + write));
            TWUtil.clearWrites();
            // TWCommand calls are copied out and then cleared, like the MCU writes, so each report
            // shows only the new ones.
            TWCommand.getInstance().airConditioningCalls().forEach(c -> out.add("twcommand airConditioningControl(" + c[0] + ", " + c[1] + ")"));
            TWCommand.getInstance().extendedCalls().forEach(b -> out.add("twcommand extendedInterface" + extras(b)));
            TWCommand.getInstance().clearCalls();
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                out.add("activity " + describe(i));
                // This happens while the started activities are drained, so the state change it
                // causes shows in the kugou line at the end of the same report.
                if (KuGouApp.LAUNCHER.equals(i.getComponent()) && i.hasExtra("search_info")) {
                    kuGou.search(i.getStringExtra("search_info")); // KuGou plays the search's first hit
                }
            }
            services.forEach(s -> out.add("service " + s));
            services.clear();
            shadowOf(app).getBroadcastIntents().forEach(i -> out.add("broadcast " + describe(i)));
            shadowOf(app).clearBroadcastIntents();
            for (RecordedRequest r = backend.takeRequest(0, TimeUnit.MILLISECONDS); r != null; r = backend.takeRequest(0, TimeUnit.MILLISECONDS)) {
                if (!"CONNECT".equals(r.getMethod())) {
                    out.add("http " + r.getMethod() + " " + r.getHeader("Host") + r.getPath());
                }
            }
            // An activity that finished since the last line is taken down and forgotten, so key
            // reports no resumed activity until another is launched.
            if (resumed != null && resumed.get().isFinishing()) {
                resumed.pause().stop().destroy();
                resumed = null;
            }
            List<View> windows = windows();
            for (View view : windows) {
                if (!screens.containsKey(view)) {
                    out.add("window " + name(view));
                }
                String screen = "screen " + name(view) + ": " + String.join(" | ", texts(view, new ArrayList<>()));
                // put returns the window's previous line, so a screen is printed when it first
                // appears and again each time its text changes.
                if (!screen.equals(screens.put(view, screen))) {
                    out.add(screen);
                }
            }
            // A window that went away is reported once.
            screens.keySet().removeIf(view -> !windows.contains(view) && out.add("window " + name(view) + " gone"));
            List<ShadowContentResolver.NotifiedUri> changes = shadowOf(app.getContentResolver()).getNotifiedUris();
            // The notified URIs keep growing across reports, so only the entries past notified are
            // new. Only Settings.System URIs are printed, with the value as read now.
            for (ShadowContentResolver.NotifiedUri change : changes.subList(notified, changes.size())) {
                if (change.uri.toString().startsWith(Settings.System.CONTENT_URI + "/")) {
                    String name = change.uri.getLastPathSegment();
                    out.add("setting " + name + "=" + Settings.System.getString(app.getContentResolver(), name));
                }
            }
            notified = changes.size();
            List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
            inserts.subList(this.inserts, inserts.size()).forEach(i -> out.add("provider insert " + i.getUri() + " " + i.getContentValues()));
            this.inserts = inserts.size();
            // The daemon's list is copied before slicing, so calls that arrive during the report
            // are left for the next one.
            List<String> calls = new ArrayList<>(daemon.received);
            calls.subList(received, calls.size()).forEach(call -> out.add("daemon " + call));
            received = calls.size();
            // Clearing the log after each report keeps settle's log count to the lines that arrive
            // after it.
            ShadowLog.clear();
            if (!kuGouState().equals(kuGouState)) {
                out.add("kugou " + (kuGouState = kuGouState()));
            }
            out.forEach(s -> System.out.println("  " + s));
        }

        private List<View> windows() {
            WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            // Copied, so the result does not change when windows are added or removed afterwards.
            return new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
        }

        /** An activity's window by the activity (its title is the component), another by its view's class. */
        private static String name(View window) {
            CharSequence title = ((WindowManager.LayoutParams) window.getLayoutParams()).getTitle();
            // The greedy pattern drops everything up to the last dot or slash; for example, a
            // title a.b/.Main gives Main.
            return title != null && title.length() > 0 ? title.toString().replaceAll(".*[./]", "") : window.getClass().getSimpleName();
        }

        /** The texts of the shown views in order; an EditText with its cursor, an image view's bitmap as its size. */
        private static List<String> texts(View view, List<String> out) {
            if (!view.isShown()) {
                return out;
            }
            if (view instanceof EditText) {
                // The cursor is printed as the selection end, the position that cursor keys move.
                out.add("[edit " + ((EditText) view).getText() + ", cursor " + ((EditText) view).getSelectionEnd() + "]");
            } else if (view instanceof TextView && ((TextView) view).length() > 0) {
                out.add(((TextView) view).getText().toString());
            } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
                BitmapDrawable image = (BitmapDrawable) ((ImageView) view).getDrawable();
                out.add("[image " + image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight() + "]");
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
            return out;
        }

        private String kuGouState() {
            Music song = kuGou.getCurrentPlayingMusic();
            // Puts every field that report compares into one string, so a change in any of them
            // prints a new kugou line.
            return String.format("playing=%s paused=%s mode=%d exited=%s song=%s", kuGou.isPlaying(), kuGou.isPaused(),
                    kuGou.getPlayMode(), kuGou.isExited(), song != null ? song.songName : null);
        }

        private static String describe(Intent i) {
            return Stream.of(i.getAction(), i.getComponent() != null ? i.getComponent().flattenToShortString() : null,
                    i.getPackage() != null ? "pkg=" + i.getPackage() : null, i.getDataString(),
                    i.getExtras() != null ? extras(i.getExtras()) : null).filter(Objects::nonNull).collect(Collectors.joining(" "));
        }

        private static String extras(Bundle bundle) {
            // A TreeMap sorts the extras by key, so the printed line does not depend on the
            // Bundle's own order.
            Map<String, Object> values = new TreeMap<>();
            for (String key : bundle.keySet()) {
                values.put(key, bundle.get(key));
            }
            return values.toString();
        }
    }

    /** The head unit: the files of the folder that SDCARD names (start.sh) are on its storage before the app starts. */
    public static class Device extends HostApplication {
        @Override
        public void onCreate() {
            // An empty or unset start.sdcard leaves storage as it is.
            String folder = System.getProperty("start.sdcard", "");
            if (!folder.isEmpty()) {
                Path from = Paths.get(folder);
                Path to = Environment.getExternalStorageDirectory().toPath();
                try (Stream<Path> files = Files.walk(from)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        // Each path is made relative to the folder and resolved against external
                        // storage. The walk visits a directory before its contents, so the
                        // directory's copy exists before its files arrive.
                        Path copy = to.resolve(from.relativize(file).toString());
                        if (Files.isDirectory(file)) {
                            Files.createDirectories(copy);
                        } else {
                            Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            // The files are in place before HostApplication's onCreate registers the daemon and
            // starts the app.
            super.onCreate();
        }
    }
}

package com.zenbevio.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.appsflyer.AppsFlyerLib;
import com.zenbevio.csharp.GameActivity;

import org.json.JSONObject;

import adbackend.AdBackend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start. Android is hosted by Robolectric: GameActivity is launched in the Unity
 * stand-in, then the game's part is played from a file of lines:
 * <pre>
 *   Class.method arg ...   calls that public static method of com.zenbevio.csharp (or of the class
 *                          named in full), as the game's C# does; each argument is converted to the
 *                          declared type, and the last one takes the rest of the line
 *   wait SECONDS           lets the main looper, the clock and background threads run on, and runs
 *                          the scheduled jobs that fall due, as the system would
 *   conversion JSON        AppsFlyer's server pushes this conversion data
 *   tap ID, back           the player taps the view ID (a resource id name) of the screen the
 *                          program opened last, or presses Back there; on a dialog, ID is the
 *                          button's Android id (button1, button2, button3)
 * </pre>
 * The dialogs the program shows are printed, and the screens of other apps it opens.
 * The stand-in of the maker's ad backend (stubs/adbackend) serves on this machine meanwhile.
 * Return values, the messages sent back to the game and the log are printed.
 * Usage: Start CALLS_FILE [TAG] (TAG: the "tag" extra of the launch intent, as a notification
 * tap gives it). -Dstart.link=URI opens the game with that link (the launch intent's data).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // A JUnit run takes no arguments, so the file and tag go through system properties, which
        // run() reads. An empty value means none.
        System.setProperty("start.calls", args.length > 0 ? args[0] : "");
        System.setProperty("start.tag", args.length > 1 ? args[1] : "");
        // Runs run() under Robolectric, prints each failure's trace, and exits with 1 if any test
        // failed.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Log lines go to standard output as they are written.
        ShadowLog.stream = System.out;
        // Started before the game launches, so requests made at start find the server.
        AdBackend.start(AdBackend.PORT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        String tag = System.getProperty("start.tag", "");
        if (!tag.isEmpty()) {
            intent.putExtra("tag", tag);
        }
        String link = System.getProperty("start.link", "");
        if (!link.isEmpty()) {
            intent.setData(Uri.parse(link));
        }
        // The device has a browser, as a phone has, so https links (the store page) open.
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.Browser");
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, https);
        Robolectric.buildActivity(GameActivity.class, intent).setup();
        System.out.println("started: " + GameActivity.app.getClass().getName());
        String calls = System.getProperty("start.calls", "");
        // No calls file means no lines: the game just starts.
        List<String> lines = calls.isEmpty() ? new ArrayList<String>() : Files.readAllLines(Paths.get(calls));
        for (String line : lines) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // At most two parts: the command, and the rest of the line as one string.
            String[] words = line.split("\\s+", 2);
            if (words[0].equals("wait")) {
                // "wait 2.5" runs 25 steps of 100 ms.
                pass(Double.parseDouble(words[1]));
            } else if (words[0].equals("conversion")) {
                // Values keep their JSON types; nested objects stay JSONObject.
                JSONObject json = new JSONObject(words[1]);
                Map<String, Object> data = new HashMap<String, Object>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, json.get(key));
                }
                AppsFlyerLib.getInstance().deliverConversionData(data);
            } else if (words[0].equals("tap") || words[0].equals("back")) {
                // Decided before the action, so the result line reports on what was tapped even if
                // it then closes.
                boolean onDialog = dialog != null && dialog.isShowing();
                if (words[0].equals("back") && onDialog) {
                    // Back on a dialog closes it only if it is cancelable.
                    dialog.onBackPressed();
                } else if (words[0].equals("back")) {
                    // screen stays null until the program opens one of its activities during a
                    // pass. The launch above does not set it.
                    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                } else if (onDialog) {
                    // Dialog buttons are looked up among Android's own ids, screen views among the
                    // app's.
                    dialog.findViewById(dialog.getContext().getResources().getIdentifier(words[1], "id", "android")).performClick();
                } else {
                    screen.findViewById(screen.getResources().getIdentifier(words[1], "id", screen.getPackageName())).performClick();
                }
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println(onDialog ? "dialog " + (dialog.isShowing() ? "stays open" : "closes")
                        : screen.getClass().getSimpleName() + (screen.isFinishing() ? " closes" : " stays open"));
                // Lets an activity or dialog opened by the action be picked up and printed.
                pass(0.1);
            } else {
                // A void method prints "= null".
                System.out.println("= " + call(words[0], words.length > 1 ? words[1] : ""));
                pass(0.1);
            }
        }
    }

    /** The activity the start opened last, where tap and back go; while a dialog shown since is open, to it. */
    static Activity screen;
    /**
     * The last AlertDialog shown. Cleared when a new activity opens.
     */
    static AlertDialog dialog;
    /**
     * How many dialogs had been shown at the last step, so only a newer one is printed.
     */
    static int dialogsShown;

    /**
     * Lets real time pass for background threads and runs the main looper's clock on with it; an
     * activity of the program that was started opens, as Android would open it; a dialog shown
     * and another app's screen opened are printed.
     */
    static void pass(double seconds) throws Exception {
        // At least one step, even for 0 or 0.04 seconds. Each step sleeps 100 ms of real time,
        // then moves the looper clock the same 100 ms.
        for (long step = 0; step < Math.max(1, Math.round(seconds * 10)); step++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            runDueJobs();
            // Each step takes at most one started intent. Others wait for later steps.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                System.out.println("opens " + started.getComponent().getClassName());
                screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup().get();
                // A new screen takes tap and back, so a dialog from before no longer does.
                dialog = null;
            } else if (started != null) {
                System.out.println("opens " + describe(started));
            }
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // Only the newest shown dialog is checked, and only if it is an AlertDialog. Earlier
            // ones shown in the same step are not printed.
            if (dialogs.size() > dialogsShown && dialogs.get(dialogs.size() - 1) instanceof AlertDialog) {
                dialog = (AlertDialog) dialogs.get(dialogs.size() - 1);
                StringBuilder text = new StringBuilder("dialog \"" + shadowOf(dialog).getTitle() + "\": "
                        + shadowOf(dialog).getMessage());
                for (int i = 1; i <= 3; i++) {
                    // button1, button2, button3 are BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2), BUTTON_NEUTRAL (-3)
                    Button button = dialog.getButton(-i);
                    // Buttons that are not visible are left out.
                    if (button != null && button.getVisibility() == View.VISIBLE) {
                        text.append(" [button").append(i).append(' ').append(button.getText()).append(']');
                    }
                }
                System.out.println(text);
            }
            // Updated even when the new dialog is not an AlertDialog, so it is not looked at
            // again.
            dialogsShown = dialogs.size();
        }
    }

    /** Another app's screen: its action, data, type and extras; for a chooser, its title and the intent inside it. */
    static String describe(Intent intent) {
        // A chooser is described by its title and the intent it wraps.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            return "chooser \"" + intent.getCharSequenceExtra(Intent.EXTRA_TITLE) + "\": "
                    + describe(intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class));
        }
        List<String> parts = new ArrayList<>();
        if (intent.getAction() != null) parts.add(intent.getAction());
        if (intent.getData() != null) parts.add(intent.getDataString());
        if (intent.getType() != null) parts.add("type " + intent.getType());
        if (intent.getExtras() != null) {
            // Extras follow the Bundle's key order, which is not defined.
            for (String key : intent.getExtras().keySet()) parts.add(key + "=" + intent.getExtras().get(key));
        }
        return String.join(" ", parts);
    }

    /**
     * Keyed by identity: a job scheduled again is a new JobInfo and gets its own due time, even if
     * it equals the old one.
     */
    private static final Map<JobInfo, Long> jobsDue = new IdentityHashMap<>();

    /** Runs the scheduled jobs whose delay has passed, as the system would (Robolectric only keeps them). */
    static void runDueJobs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        long now = SystemClock.elapsedRealtime();
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // Due time counts from the first pass that sees the job, so a job can run up to one
            // step (100 ms) late.
            if (!jobsDue.containsKey(job)) jobsDue.put(job, now + job.getMinLatencyMillis());
            if (jobsDue.get(job) > now) continue;
            // Cancelled before it runs, so a job that schedules itself again inside onStartJob
            // keeps the new schedule.
            scheduler.cancel(job.getId());
            System.out.println("job " + job.getId() + " runs: " + job.getService().getClassName());
            Class<? extends JobService> type = Class.forName(job.getService().getClassName()).asSubclass(JobService.class);
            // Only the job id reaches the job; the other parameters are empty.
            Robolectric.buildService(type).create().get().onStartJob(
                    new JobParameters(null, null, job.getId(), null, null, null, 0, false, false, false, null, null, null));
            shadowOf(Looper.getMainLooper()).idle();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Every posted notification is printed after each job, earlier ones included.
            for (android.app.Notification n : shadowOf(manager).getAllNotifications()) {
                Intent tap = shadowOf(n.contentIntent).getSavedIntent();
                System.out.println("notification: " + n.extras.getString(android.app.Notification.EXTRA_TITLE) + ", tap opens "
                        + tap.getComponent().getClassName() + " with tag " + tap.getStringExtra("tag"));
            }
        }
    }

    static Object call(String name, String rest) throws Exception {
        int dot = name.lastIndexOf('.');
        String owner = name.substring(0, dot);
        // A class name without dots is taken from com.zenbevio.csharp.
        Class<?> type = Class.forName(owner.contains(".") ? owner : "com.zenbevio.csharp." + owner);
        String[] words = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        Method best = null;
        // Picks the public method of that name with the most parameters the words can fill. On a
        // tie, the first one found stays.
        for (Method method : type.getMethods()) {
            int n = method.getParameterCount();
            if (method.getName().equals(name.substring(dot + 1)) && n <= words.length
                    && (best == null || n > best.getParameterCount())) {
                best = method;
            }
        }
        if (best == null) throw new NoSuchMethodException(name + " with " + words.length + " arguments");
        int n = best.getParameterCount();
        String[] args = n == 0 ? new String[0] : rest.split("\\s+", n);
        Object[] values = new Object[n];
        for (int i = 0; i < n; i++) {
            values[i] = convert(best.getParameterTypes()[i], args[i]);
        }
        // Invoked with a null target, as a static call.
        return best.invoke(null, values);
    }

    /**
     * Primitive parameters are parsed; any other type gets the text itself. boolean is true only
     * for "true" in any case, and unparsable numbers throw.
     */
    static Object convert(Class<?> type, String text) {
        if (type == int.class) return Integer.parseInt(text);
        if (type == long.class) return Long.parseLong(text);
        if (type == boolean.class) return Boolean.parseBoolean(text);
        if (type == float.class) return Float.parseFloat(text);
        if (type == double.class) return Double.parseDouble(text);
        return text;
    }
}

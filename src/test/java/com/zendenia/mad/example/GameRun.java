/*
 * Runs a script of game calls against either host and prints what each call did. For every line it
 * picks a public method of the bridge class by name, builds the arguments from the line's words,
 * invokes the method and drains the main looper. It then prints the return value or the thrown
 * cause, any new toast, any started activity and any change in the content frame. The Cocos host
 * calls instance methods on the activity, and the Unity host calls Mad's static methods with a
 * null receiver; the activity is torn down after the last line.
 */
package com.zendenia.mad.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zendenia.mad.Mad;
import com.zendenia.mad.MadPlugin;
import com.zendenia.mad.cocos.CocosMainActivity;
import com.zendenia.mad.cocos.ShadowCocosMainActivity;
import com.zendenia.mad.unity.UnityMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start for both hosts, with Robolectric as Android: starts the host's activity under the
 * manifest's application, plays the game's calls from a file, one a line (a method, then its
 * arguments; the last takes the rest of the line), and prints what the screen and the engine get.
 * mvn -q test -Dtest=GameRun -Dhost=unity|cocos -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCocosMainActivity.class)
public class GameRun {
    static {
        // Sends Robolectric's Log output to standard out, so the hosts' and plugins' log lines
        // appear among the printed results.
        ShadowLog.stream = System.out;
    }

    /**
     * Fills a MadListener parameter, as a Unity AndroidJavaProxy would: prints each event.
     */
    private static final Object LISTENER = Proxy.newProxyInstance(MadPlugin.MadListener.class.getClassLoader(),
            new Class<?>[]{MadPlugin.MadListener.class}, (proxy, event, args) -> {
                // args is null for an event with no arguments; otherwise only the first argument
                // is printed.
                System.out.println("  listener " + event.getName() + (args == null ? "" : " " + args[0]));
                return null;
            });

    @Test
    public void run() throws Exception {
        boolean cocos = "cocos".equals(System.getProperty("host"));
        Class<? extends Activity> host = cocos ? CocosMainActivity.class : UnityMainActivity.class;
        System.out.println("== start " + host.getSimpleName());
        // The activity is driven only as far as resumed before the script's first line runs.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(host).create().start().resume();
        idle();
        Activity activity = controller.get();
        // Cocos scripts call the activity's methods; Unity scripts call Mad's static ones.
        Class<?> bridge = cocos ? CocosMainActivity.class : Mad.class;
        int toasts = 0;
        String screen = "";
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped, so a script can carry its own
            // comments.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split(" +");
            Method method = null;
            int count = -1;
            // Among the methods with this name, the one that takes the most words from the line
            // while still fitting is chosen; a listener parameter takes no word, because LISTENER
            // fills it. For "showBanner main 2" there are three words, so overloads needing 1 or 2
            // words both fit and the one needing 2 wins.
            for (Method candidate : bridge.getMethods()) {
                int given = 0;
                for (Class<?> type : candidate.getParameterTypes()) {
                    given += type == MadPlugin.MadListener.class ? 0 : 1;
                }
                if (candidate.getName().equals(words[0]) && given < words.length && given > count) {
                    method = candidate;
                    count = given;
                }
            }
            // Either no method has this name, or none can be filled from this few words.
            if (method == null) {
                System.out.println("  no such call");
                continue;
            }
            // Splitting again with a limit of count + 1 lets the last part keep the rest of the
            // line, so a final string may contain spaces: "showToast Level cleared" with count 1
            // gives showToast and "Level cleared".
            String[] parts = line.split(" +", count + 1);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            // next steps through the parts after the method name and advances only for parameters
            // read from the line; int parameters are parsed, and every other type gets the word as
            // a string.
            for (int i = 0, next = 1; i < types.length; i++) {
                if (types[i] == MadPlugin.MadListener.class) {
                    args[i] = LISTENER;
                } else if (types[i] == int.class) {
                    args[i] = Integer.parseInt(parts[next++]);
                } else {
                    args[i] = parts[next++];
                }
            }
            try {
                // A null receiver calls the Unity bridge's static methods; the idle after it
                // delivers posted ad answers before anything is printed.
                Object result = method.invoke(cocos ? activity : null, args);
                idle();
                if (method.getReturnType() != void.class) {
                    System.out.println("  returns " + result);
                }
            } catch (InvocationTargetException e) {
                System.out.println("  throws " + e.getCause());
            }
            // toasts holds the count seen so far, so only a toast shown by this call is printed.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            // getNextStartedActivity takes the intent off the queue, so each started activity is
            // printed once.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("  started: " + started.getAction() + " " + started.getDataString());
            }
            // screen keeps the last printed layout, and a new line is printed only when the layout
            // changes.
            String now = screen(activity.findViewById(android.R.id.content));
            if (!now.equals(screen)) {
                screen = now;
                System.out.println("  screen:" + (now.isEmpty() ? " empty" : now));
            }
        }
        System.out.println("== stop " + host.getSimpleName());
        // The looper is drained after teardown, so tasks posted during it still run and print.
        controller.pause().stop().destroy();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The views in the content frame, each with its gravity in hex (0x51 is BOTTOM|CENTER).
     */
    private static String screen(ViewGroup content) {
        // A frame holding one bottom-centered AdView gives " AdView gravity 0x51", and an empty
        // frame gives an empty string, which run prints as empty; each child's layout params must
        // be FrameLayout.LayoutParams, or the cast throws.
        StringBuilder views = new StringBuilder();
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            int gravity = ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
            views.append(" ").append(view.getClass().getSimpleName()).append(" gravity 0x").append(Integer.toHexString(gravity));
        }
        return views.toString();
    }
}

package com.zendenia.mad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the host tests share. Mad's plugins are static and live from one test to the next, so each
 * test runs the main looper to its end before it stops.
 */
public final class Hosts {
    private Hosts() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Mad's own array, in its current order. Only Mad holds the plugin instances.
     */
    public static MadPlugin[] plugins() throws ReflectiveOperationException {
        Field field = Mad.class.getDeclaredField("adPlugins");
        field.setAccessible(true);
        return (MadPlugin[]) field.get(null);
    }

    public static <T extends MadPlugin> T plugin(Class<T> type) throws ReflectiveOperationException {
        for (MadPlugin plugin : plugins()) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        throw new AssertionError(type + " is not in Mad");
    }

    public static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static int gravity(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }
}

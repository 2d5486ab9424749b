package com.weldanor.pes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.db.InternalDBHelper;
import com.weldanor.pes.utils.FavUtils;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Steps shared by the app's tests: the app's static singletons made fresh (every test gets a new
 * application and data directory), the main screen started as the app starts it, the main looper
 * idled, and views found by their text.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void resetSingletons() {
        clear(com.weldanor.pes.db.DB.class, "instance");
        clear(com.weldanor.utils.db.embeded.DB.class, "instance");
        clear(com.weldanor.utils.db.embeded.DataBase.class, "database");
        clear(InternalDBHelper.class, "sInstance");
        clear(PesYearsActivity.class, "db");
        clear(PesYearsActivity.class, "examDatas");
        clear(PesYearsActivity.class, "allSpecs");
        clear(MenuListener.class, "listener");
        clear(FavUtils.class, "fav");
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The main screen as the splash screen starts it, with fresh singletons.
     */
    public static PesYearsActivity startMain() {
        resetSingletons();
        PesYearsActivity activity = Robolectric.buildActivity(PesYearsActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until background work (a thread that posts back) has delivered.
     */
    public static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * The menu the activity received in onCreateOptionsMenu.
     */
    public static Menu optionsMenu(PesYearsActivity activity) {
        try {
            Field field = PesYearsActivity.class.getDeclaredField("menu");
            field.setAccessible(true);
            return (Menu) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Chooses an action-bar item as a user does.
     */
    public static void chooseAction(PesYearsActivity activity, int id) {
        activity.invalidateOptionsMenu();
        idle();
        optionsMenu(activity).performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Points the app's web requests at the stand-in server on this machine (the JVM's proxy).
     */
    public static void useProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Stops the stand-in server, if one was started, and clears the proxy.
     */
    public static void stopServer(stubs.server.WebServicesStub server) {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The main pane of the main screen.
     */
    public static View content(PesYearsActivity activity) {
        return activity.findViewById(R.id.content);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps the shown text as a user does: the click lands on its nearest clickable ancestor.
     */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * Taps the given texts one after another on the main pane.
     */
    public static void open(PesYearsActivity activity, String... texts) {
        for (String text : texts) {
            tap(content(activity), text);
        }
    }

    /**
     * The drawable of the fold arrow beside the shown header text.
     */
    public static int arrowBeside(View root, String header) {
        ViewGroup headerLayout = (ViewGroup) withText(root, header).getParent();
        return shadowOf(((ImageView) headerLayout.getChildAt(1)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The texts of the shown text views (buttons included) under root, in layout order.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, null);
        return texts;
    }

    /**
     * The first shown view under root whose text is the given text.
     */
    public static TextView withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, null, found);
        for (TextView view : found) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no view shows \"" + text + "\" in " + texts(root));
    }

    private static void collect(View view, List<String> texts, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            if (texts != null) {
                texts.add(((TextView) view).getText().toString());
            }
            if (views != null) {
                views.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, views);
            }
        }
    }
}

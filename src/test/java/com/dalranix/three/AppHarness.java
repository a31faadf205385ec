package com.dalranix.three;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalranix.three.data.KV;
import com.dalranix.three.di.Injection;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.StandInServer;

/**
 * Runs the app as its host does: the server stand-in on 127.0.0.1, the app's own settings pointed
 * at it, MainActivity built from the manifest, and the user's taps on the real views.
 */
public class AppHarness {

    public static final String MOBILE = "13800138000";
    public static final String PASSWORD = "123456";

    public final StandInServer server;
    public ActivityController<MainActivity> controller;

    public AppHarness() throws IOException {
        enableButterKnifeClicks();
        server = StandInServer.start();
        String base = server.baseUrl();
        KV.put("baseUrl", base);
        KV.put("url_name:offer", base);
        KV.put("url_name:user_center", base + "/");
        KV.put("url_name:upload", base + "/");
        KV.put("https://chunhui.ininin.com", base + "/h5");
        Injection.instance().initRetrofit();
    }

    /**
     * ButterKnife blocks all clicks until its re-enable runnable runs on the main looper; a test that
     * ends right after a click leaves it blocked for the next test in the same JVM.
     */
    private static void enableButterKnifeClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Marks the privacy dialog as agreed to, as a returning user has it. */
    public AppHarness agreed() {
        KV.put(Constant.IS_FIRST, false);
        return this;
    }

    public MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(2000);
        return controller.get();
    }

    public MainActivity activity() {
        return controller.get();
    }

    /** Ends the activity (and so its EventBus subscriptions) and the stand-in. */
    public void stop() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Runs the main looper for the given time, as the clock of the UI. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the network threads answer: runs the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("timed out waiting for the app; the screen shows " + visibleTexts());
    }

    /** Logs in through the login page with a password, as the user does. */
    public void login(String mobile, String password) {
        Activity activity = activity();
        if (!activity.findViewById(R.id.pwd_input).isShown()) {
            tap(activity.findViewById(R.id.change_login));
        }
        ((EditText) activity.findViewById(R.id.phone_number_input)).setText(mobile);
        ((EditText) activity.findViewById(R.id.pwd_input)).setText(password);
        View agreement = activity.findViewById(R.id.agreement_cb);
        if (agreement instanceof android.widget.CompoundButton && !((android.widget.CompoundButton) agreement).isChecked()) {
            tap(agreement);
        }
        tap(activity.findViewById(R.id.login_button));
    }

    /** Logs in as the seeded buyer and waits until the tabs have settled (the app builds them twice). */
    public void loginAsSeededUser() {
        login(MOBILE, PASSWORD);
        waitFor(() -> visibleTexts().contains("我的"));
        Object tabs = null;
        for (int i = 0; i < 20 && tabs != activity().tabBarFragment; i++) {
            tabs = activity().tabBarFragment;
            idle(300);
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle(2000);
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every shown view in every window, in the order the windows were added. */
    public static List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    public static List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            roots.add(global.getRootView(name));
        }
        return roots;
    }

    /** The first shown view in any window whose text is the given one. */
    public static View viewWithText(String text) {
        View found = topmost(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        if (found == null) {
            throw new AssertionError("no view shows " + text + " in " + visibleTexts());
        }
        return found;
    }

    /** The shown view with the given id, top window first. */
    public static View viewWithId(int id) {
        return topmost(v -> v.getId() == id);
    }

    private static View topmost(Predicate<View> match) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, Predicate<View> match) {
        if (!view.isShown()) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Every fragment of the activity, depth first. */
    public static List<Fragment> fragments(FragmentActivity activity) {
        List<Fragment> all = new ArrayList<>();
        addFragments(activity.getSupportFragmentManager().getFragments(), all);
        return all;
    }

    private static void addFragments(List<Fragment> fragments, List<Fragment> all) {
        for (Fragment fragment : fragments) {
            all.add(fragment);
            if (fragment.isAdded()) {
                addFragments(fragment.getChildFragmentManager().getFragments(), all);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : fragments(activity)) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    /** The newest shown AlertDialog: a page's loading dialog may have come up after it. */
    public static AlertDialog latestAlertDialog() {
        AlertDialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                latest = (AlertDialog) dialog;
            }
        }
        return latest;
    }
}

/*
 * Drives the app under Robolectric. start() sends the launch intent, then runs tap() and settle()
 * for each entry of the taps property and prints screen() after each. settle() advances the main
 * looper and waits for the AsyncTask pool to go quiet. It also calls follow(), which turns each
 * recorded startActivity intent into a controller pushed on stack. stack and resumed track the
 * back stack, and dialog() and find() locate the target of each tap on the top screen.
 */
package ak.andro.client.rc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.view.menu.MenuView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * The start, not a test (the plain test run skips it): does a device's part under Robolectric.
 * Starts the stand-ins, launches the manifest's launcher activity, lets time pass, starts each
 * activity the app asks for, performs the taps named in -Dtaps (comma-separated: view or menu item
 * id names, list rows, typed text, Back) and prints each screen's activity and visible text. See
 * README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * The top of the deque (peek) is the current screen; follow() pushes onto it and
     * dropFinished() removes from it.
     */
    private final ArrayDeque<ActivityController<?>> stack = new ArrayDeque<>();
    /**
     * The controller last brought to the resumed state, or null once it has finished; follow()
     * pauses and stops it when another activity starts on top.
     */
    private ActivityController<?> resumed;
    /**
     * The last toast already printed, compared by identity so that each new toast is printed once.
     */
    private Toast toast;

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records this start instead of running it; the follow() call inside settle()
        // creates the activity.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        System.out.println("== launch: " + screen());
        // An absent property gives one empty entry, which the isEmpty check skips;
        // -Dtaps=btnFBLogin,back gives two taps.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                tap(tap.trim());
                settle();
                System.out.println("== tap " + tap.trim() + ": " + screen());
            }
        }
    }

    /**
     * "back" presses Back; else a view or shown menu item by id name on the showing dialog or the
     * current screen: "name" clicks it (else the options menu item of that id), "name@N" taps row N of that list,
     * "name=text" types the text into that field.
     */
    private void tap(String name) {
        // Needs a non-empty stack; with no screen, peek returns null and this throws
        // NullPointerException.
        Activity activity = stack.peek().get();
        Dialog dialog = dialog();
        if (name.equals("back")) {
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                activity.onBackPressed();
            }
            return;
        }
        // For "list@3", typed is ["list@3"] and row is ["list","3"]; for "name=a@b", typed is
        // ["name","a@b"] and row is ["name"], so the typed text may contain @.
        String[] typed = name.split("=", 2), row = typed[0].split("@", 2);
        // App ids are looked up first and framework ids second, so names from the android package
        // also resolve.
        int id = activity.getResources().getIdentifier(row[0], "id", activity.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(row[0], "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + row[0]);
        }
        // The dialog is searched first, so an id found on both the dialog and the screen below
        // resolves to the dialog's view.
        View view = dialog != null ? find(dialog.getWindow().getDecorView(), id) : null;
        if (view == null) {
            view = find(activity.getWindow().getDecorView(), id);
        }
        if (view == null) {
            // No view with the id on either window means the id is treated as an options menu
            // item.
            shadowOf(activity).clickMenuItem(id);
        } else if (!view.isShown()) {
            throw new IllegalStateException(row[0] + " is not shown on " + activity.getClass().getName());
        } else if (typed.length > 1) {
            ((TextView) view).setText(typed[1]);
        } else if (row.length > 1) {
            // A PullToRefreshListView wraps the real list, so rows are tapped on its inner
            // refreshable view.
            AdapterView<?> list = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (AdapterView<?>) view;
            int n = Integer.parseInt(row[1]);
            // getChildAt indexes only laid-out rows, so the position is offset by the first
            // visible row: row 7 with row 5 first visible is child 2. An off-screen row gives
            // null, and a freshly built adapter view is passed instead.
            View item = list.getChildAt(n - list.getFirstVisiblePosition());
            list.performItemClick(item != null ? item : list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
        } else {
            view.performClick();
        }
    }

    /** The view of that id under root, or a menu item of that id shown there (action bar, action mode). */
    private static View find(View root, int id) {
        // A menu item's id lives on its MenuItem rather than on the view, hence the second check
        // for action bar items.
        if (root.getId() == id || root instanceof MenuView.ItemView && ((MenuView.ItemView) root).getItemData().getItemId() == id) {
            return root;
        }
        // Depth-first in child order; the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The topmost dialog showing over the current screen, or null. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from the most recent backwards, so the latest dialog owned by
        // the top screen wins.
        for (int i = shown.size() - 1; i >= 0 && !stack.isEmpty(); i--) {
            Context owner = shown.get(i).getContext();
            // A dialog's context may be a wrapper around the activity, so base contexts are
            // unwrapped until an Activity is reached and compared with the top of the stack.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && owner == stack.peek().get()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Lets time pass until the screen stays the same for 5 s of device time (at most 60 s). */
    private void settle() throws Exception {
        String seen = "";
        // quiet resets to 0 on any change, so a screen that changes at step 30 has to stay the
        // same through step 80.
        for (int quiet = 0, step = 0; quiet < 50 && step < 600; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            do {
                // Real sleep gives AsyncTask worker threads wall time to finish and post their
                // results before the looper is idled again.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            } while (busy());
            follow();
            String now = screen();
            quiet = now.equals(seen) ? quiet + 1 : 0;
            seen = now;
        }
    }

    private boolean busy() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Busy means a pool task running or queued, or work pending on the main looper.
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Finished activities leave the stack; each started one is created on top. */
    private void follow() throws ClassNotFoundException {
        dropFinished();
        Application app = RuntimeEnvironment.getApplication();
        // Drains every recorded startActivity intent in order.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            ComponentName to = intent.getComponent();
            // Intents with no component or for another package are printed, along with any wrapped
            // EXTRA_INTENT and its extras, and are not started.
            if (to == null || !to.getPackageName().equals(app.getPackageName())) {
                Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("-- leaves the app: " + intent + (shared == null ? "" : " with " + shared + " " + shared.getExtras()));
                continue;
            }
            // With CLEAR_TASK, every screen on the stack finishes before the new one is pushed.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                stack.forEach(c -> c.get().finish());
                dropFinished();
            }
            // The screen below is paused before the new activity is set up and stopped after it,
            // the order used when an activity starts on top.
            ActivityController<?> below = resumed;
            if (below != null) {
                below.pause();
            }
            resumed = Robolectric.buildActivity(Class.forName(to.getClassName()).asSubclass(Activity.class), intent).setup();
            stack.push(resumed);
            if (below != null) {
                below.stop();
            }
            System.out.println("-- started " + to.getClassName());
        }
        // When the resumed screen finished and nothing new started, the screen below is restarted
        // and resumed, as after Back.
        if (resumed == null && !stack.isEmpty()) {
            resumed = stack.peek().restart().resume();
        }
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void dropFinished() {
        // Scans the whole stack, so screens finished below the top are destroyed as well.
        for (Iterator<ActivityController<?>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<?> c = it.next();
            if (c.get().isFinishing()) {
                // Only the resumed controller needs pause and stop before destroy; the others were
                // already stopped when they were covered.
                if (c == resumed) {
                    c.pause().stop();
                    resumed = null;
                }
                c.destroy();
                it.remove();
            }
        }
    }

    private String screen() {
        // The top activity's class name followed by each visible text, then the dialog's texts;
        // settle compares these strings to detect change.
        StringBuilder out = new StringBuilder(stack.isEmpty() ? "(none)" : stack.peek().get().getClass().getName());
        if (!stack.isEmpty()) {
            texts(stack.peek().get().getWindow().getDecorView(), out);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("\n  [dialog]");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, so none of its texts are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

/*
 * Holds the set-up and helpers that the screen tests share. Every test starts with reset backend
 * and Graph data, no token, AsyncTasks running on the calling thread, and the image loader
 * initialised. Tests then sign in or load their own Graph file, open screens with launch or
 * leaveWhileLoading, and drive them by settling the main looper and reading started intents from
 * the application shadow. settle is what lets posted and delayed work, including AsyncTask
 * results, reach the screens, so the helpers call it after each step.
 */
package app.andro.client.rc.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.GraphStore;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import backend.BackendServer;

/**
 * Shared set-up of the screen tests: the backend and Graph stand-ins started afresh, nobody signed
 * in, AsyncTasks run inline so that idling the main looper finishes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    /**
     * The current test's application, set first in startStandIns; the helpers read its started
     * activities.
     */
    protected Application app;

    @Before
    public void startStandIns() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Removes the newer-version flag a test may have set, so the backend reports no update by
        // default.
        System.clearProperty("backend.newestVersion");
        BackendServer.start();
        BackendServer.reset();
        // Trackers of earlier tests' activities would otherwise hear this test's token changes.
        Field trackers = AccessTokenTracker.class.getDeclaredField("trackers");
        trackers.setAccessible(true);
        ((List<?>) trackers.get(null)).clear();
        AccessToken.setCurrentAccessToken(null);
        GraphStore.reset();
        // Tasks run at once on the thread that starts them; leaveWhileLoading swaps this for a
        // queue and then back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Home initialises the image loader; the list screens opened on their own need it too.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
    }

    protected void signIn() throws Exception {
        // The token carries the id of the Graph's own user, so the screens load that user's data.
        AccessToken.setCurrentAccessToken(new AccessToken("token", null, GraphStore.me().getString("id")));
    }

    /**
     * Loads Graph data the test builds: the page node (fb_id_rc) and users 2000000002..n named
     * "User n" besides me (2000000001); then signs me in. Its pictures are the sample's.
     */
    protected void loadPage(JSONObject page, int users) throws Exception {
        // When page is null, org.json's put drops the key, which leaves the Graph without the page
        // node.
        JSONObject nodes = new JSONObject().put("1000000001", page);
        // With users set to 1 no users are added; with users set to 2 user 2000000002 is added,
        // named User 2.
        for (int i = 2; i <= users; i++) {
            nodes.put(String.valueOf(2000000000 + i), new JSONObject().put("name", "User " + i));
        }
        JSONObject me = new JSONObject().put("id", "2000000001").put("name", "Jane Doe");
        Path folder = Files.createTempDirectory("graph");
        // The pictures link points at stubs/pictures under the working directory, so the tests
        // must run from there.
        Path pictures = Files.createSymbolicLink(folder.resolve("pictures"), Paths.get("stubs/pictures").toAbsolutePath());
        File file = folder.resolve("graph.json").toFile();
        // deleteOnExit removes entries in the reverse order they were registered: the file, then
        // the link, then the folder, which is empty by then.
        for (File made : new File[] {folder.toFile(), pictures.toFile(), file}) {
            made.deleteOnExit();
        }
        Files.write(file.toPath(), new JSONObject().put("me", me).put("nodes", nodes).toString().getBytes(StandardCharsets.UTF_8));
        GraphStore.load(file);
        signIn();
    }

    /**
     * The user scrolls the list to its end and drags on, which is a pull. Returns whether the
     * list's adapter told the list that its rows changed.
     */
    protected boolean pull(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // The screens post a scroll back to where the list was; it runs first.
        settle();
        boolean[] told = watch(list);
        list.setSelection(list.getCount() - 1);
        settle();
        // A touch-scroll state at the end of the list is what starts the next-page load.
        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        settle();
        return told[0];
    }

    /** Its [0] turns true when the list's adapter tells the list that its rows changed. */
    protected boolean[] watch(ListView list) {
        boolean[] told = {false};
        // With no adapter yet, nothing is registered and the array stays false.
        if (list.getAdapter() != null) {
            list.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    told[0] = true;
                }
            });
        }
        return told;
    }

    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start and resume, and settle then runs its first
        // loads.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen; the user leaves it and comes back before its loads have run. */
    protected <T extends Activity> T leaveWhileLoading(Class<T> screen, Intent intent) {
        List<Runnable> waiting = new ArrayList<>();
        // Started tasks are queued instead of run, so the screen goes through pause, stop, restart
        // and resume with its loads still pending.
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controller.pause().stop().restart().resume();
        // The inline executor is restored before the queued tasks run, so any task they start runs
        // at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        waiting.forEach(Runnable::run);
        settle();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(app, screen));
    }

    /** Runs what the main looper holds, and what that posts, including a second of delays. */
    protected void settle() {
        // idleFor moves the clock on by a second and runs the delayed messages due within it. idle
        // then runs what those messages posted for the final moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Intent nextStarted() {
        // Pops the next started intent and returns null when none was started, which tests use to
        // check that nothing opened.
        return shadowOf(app).getNextStartedActivity();
    }
}

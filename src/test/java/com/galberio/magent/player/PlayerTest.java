/*
 * Drives NewMagentPlayerActivity under Robolectric, with the computation scheduler replaced by a
 * TestScheduler so the auto-play countdown only moves through tick. Each test starts with fresh
 * TaskManager and PlayProgressManager singletons and an empty movie.mp4 in the app's files dir.
 * storeTask writes a task and one file row for that file into "magent.db", the database the
 * managers open. open starts the player with a url, play id 9 and a task id, where -1 means no
 * task. The tests cover countdown, network prompts, buffering speed, other players, leaving, and
 * saving progress.
 */
package com.galberio.magent.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galberio.magent.player.bean.MHDEntity;
import com.galberio.magent.player.bean.MHDFileEntity;
import com.galberio.magent.player.greendao.DaoMaster;
import com.galberio.magent.player.greendao.DaoSession;
import com.galberio.magent.player.manager.PlayProgressManager;
import com.galberio.magent.player.manager.TaskManager;
import com.galberio.magent.player.ui.NewMagentPlayerActivity;
import com.seven.common.util.prefs.PlayPositionStore;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tcking.github.com.giraffeplayer2.VideoView;

/** The player, for a local file and for a download task's stream. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * A loopback http url, so LocalFileUtils.isLocalFile is false for it: it starts with neither
     * "file:" nor "/".
     */
    private static final String STREAM = "http://127.0.0.1/movie.mp4";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The countdown's only time source once setUp installs it.
     */
    private final TestScheduler clock = new TestScheduler();
    private File file;
    private ActivityController<NewMagentPlayerActivity> controller;
    private VideoView videoView;

    @Before
    public void setUp() throws Exception {
        // Clearing the static instances makes each test build managers with a new session, so no
        // cached entities or listeners carry over from an earlier test.
        ReflectionHelpers.setStaticField(TaskManager.class, "instance", null);
        ReflectionHelpers.setStaticField(PlayProgressManager.class, "instance", null);
        // Every request for the computation scheduler now returns clock, so timers on it advance
        // only through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        file = new File(app.getFilesDir(), "movie.mp4");
        // Creating the file makes its path satisfy isFile, so the player treats it as a local
        // file.
        file.createNewFile();
    }

    @After
    public void tearDown() {
        // Removes the scheduler handler so later tests get the real computation scheduler.
        RxJavaPlugins.reset();
    }

    private MHDEntity storeTask(String infoHash) {
        // A separate session on the same database file, so rows written here are visible to
        // TaskManager's session.
        DaoSession session = DaoMaster.newDevSession(app, "magent.db");
        // saveFolder is the files dir and the task is sized 100 with 0 downloaded; together with
        // the file row below, saveFolder plus the file name is exactly movie.mp4, which lets a
        // deletion with files remove it.
        MHDEntity task = new MHDEntity(null, null, infoHash, "movie", app.getFilesDir().getPath(), 7, 0, 0, 100);
        session.getMHDEntityDao().insert(task);
        // mId = task.getId() ties the file row to the task just inserted, so the task's getFiles
        // finds it at index 0.
        session.getMHDFileEntityDao().insert(new MHDFileEntity(null, file.getName(), 0, task.getId(), 0, 0, 100));
        return task;
    }

    private NewMagentPlayerActivity open(String url, long taskId) {
        // extra_mhid 9 becomes the MHEntity id for saved progress, which the pause test loads
        // back; extra_file_index 0 selects the single stored file.
        Intent intent = new Intent(app, NewMagentPlayerActivity.class)
                .putExtra("extra_url", url).putExtra("extra_title", "movie").putExtra("extra_mhid", 9L)
                .putExtra("extra_mhdownload_id", taskId).putExtra("extra_file_index", 0);
        // setup runs the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(NewMagentPlayerActivity.class, intent).setup();
        videoView = controller.get().findViewById(R.id.video_view);
        return controller.get();
    }

    private void wifi() {
        // A connected WIFI network makes isConnected true and isMobile false, so the player
        // shouldn't ask before streaming.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void tick(long seconds) {
        // Advance clock first, then idle the main looper so anything the timers posted there runs
        // before the assertions.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String countdownText() {
        return ((TextView) videoView.findViewById(R.id.view_auto_play_time_tv)).getText().toString();
    }

    private android.widget.VideoView surface() {
        // The platform VideoView inside the giraffeplayer view, read from its field "surface".
        return ReflectionHelpers.getField(videoView, "surface");
    }

    private static AlertDialog clickOnDialog(String message, int button) {
        // The message is checked before clicking so a wrong dialog fails the test; the dialog
        // returned after the click may be a new one it opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void localFileCountsDownThenPlaysFromSavedPosition() {
        // Stored before open so the player finds 5000 for this path when playback starts.
        PlayPositionStore.put(file.getPath(), 5000);
        open(file.getPath(), -1);
        View skip = videoView.findViewById(R.id.view_skip_bt);

        // tick(0) only flushes the first emission: the countdown shows 6 and skip stays hidden.
        tick(0);
        assertEquals("6 秒后自动播放", countdownText());
        assertEquals(View.GONE, skip.getVisibility());
        // At 3 s the text reads 6 - 3 = 3 and skip has appeared.
        tick(3);
        assertEquals("3 秒后自动播放", countdownText());
        assertEquals(View.VISIBLE, skip.getVisibility());
        // At 5 s in total it still isn't playing; playback starts only once the count reaches 0 at
        // 6 s.
        tick(2);
        assertFalse(surface().isPlaying());
        tick(1);
        assertEquals("0 秒后自动播放", countdownText());
        assertTrue(surface().isPlaying());
        // Playback resumes from the 5000 stored above, and the ext view over the video is hidden.
        assertEquals(5000, surface().getCurrentPosition());
        assertEquals(View.GONE, videoView.getExtView().getVisibility());
    }

    @Test
    public void skipPlaysAtOnceAndEndsTheCountdown() {
        // The file: url form of the same file must also count as local.
        open(Uri.fromFile(file).toString(), -1);
        tick(3);
        videoView.findViewById(R.id.view_skip_bt).performClick();

        assertTrue(surface().isPlaying());
        // No position was stored, so playback starts at 0.
        assertEquals(0, surface().getCurrentPosition());
        assertEquals(View.GONE, videoView.getExtView().getVisibility());
        // Five more seconds leave the text at 3, so the skip click stopped the countdown.
        tick(5);
        assertEquals("3 秒后自动播放", countdownText());
    }

    @Test
    public void taskStreamOnWifiStartsAtOnceAndShowsItsSpeedWhileBuffering() {
        MHDEntity task = storeTask("hash");
        wifi();
        open(STREAM, task.getId());
        // On wifi no network prompt appears, and the countdown starts right away.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tick(0);
        assertEquals("6 秒后自动播放", countdownText());

        // speedView is private to the VideoView and is read by reflection.
        TextView speed = ReflectionHelpers.getField(videoView, "speedView");
        android.media.MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(surface(), "mOnInfoListener");
        MHDEntity stored = TaskManager.getInstance().getEntity(task.getId());
        // Written into the stored entity's kept file list, so the value is still there when
        // updateEntity hands this same entity to listeners.
        stored.getFiles().get(0).setSpeed(2048);
        // 701 is MediaPlayer.MEDIA_INFO_BUFFERING_START; the speed only shows while buffering and
        // once a task update arrives.
        info.onInfo(null, 701, 0);
        TaskManager.getInstance().updateEntity(stored);
        // 2048 bytes/s is shown as 2048 / 1024 = "2 KB/s".
        assertEquals("2 KB/s", speed.getText().toString());
        assertEquals(View.VISIBLE, speed.getVisibility());

        // 702 is MEDIA_INFO_BUFFERING_END and 3 is MEDIA_INFO_VIDEO_RENDERING_START; after either
        // one, a later update must leave the speed hidden.
        for (int what : new int[]{702, 3}) {
            info.onInfo(null, 701, 0);
            TaskManager.getInstance().updateEntity(stored);
            info.onInfo(null, what, 0);
            TaskManager.getInstance().updateEntity(stored);
            assertEquals(View.GONE, speed.getVisibility());
        }

        // An update for a different task during buffering must not show the speed; only the task
        // the player was opened with counts.
        info.onInfo(null, 701, 0);
        TaskManager.getInstance().updateEntity(TaskManager.getInstance().getEntity(storeTask("other").getId()));
        assertEquals(View.GONE, speed.getVisibility());

        // A stream opened without a task (-1) on wifi also starts its countdown at once.
        open(STREAM, -1);
        tick(0);
        assertEquals("6 秒后自动播放", countdownText());
    }

    @Test
    public void withoutNetworkNothingPlaysAndClosingAsksToKeepTheTask() {
        MHDEntity task = storeTask("hash");
        // No active network makes isConnected false.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        open(STREAM, task.getId());
        tick(0);
        // The empty text shows the countdown never started.
        assertEquals("", countdownText());

        // Confirming the no-network message leads straight to the prompt asking whether to keep
        // the task.
        AlertDialog prompt = clickOnDialog("网络连接不可用，无法播放", DialogInterface.BUTTON_POSITIVE);
        assertEquals("是否保留下载任务及文件？", shadowOf(prompt).getMessage().toString());
    }

    @Test
    public void onMobileDataPlaysOnlyWhenConfirmed() {
        // No wifi() call here: Robolectric's default active network is a connected mobile one, so
        // the player asks first.
        MHDEntity task = storeTask("hash");
        open(STREAM, task.getId());
        tick(0);
        assertEquals("", countdownText());

        clickOnDialog("你正在使用移动数据，继续播放会消耗流量", DialogInterface.BUTTON_POSITIVE);
        // Confirming starts the countdown, shown after the next flush.
        tick(0);
        assertEquals("6 秒后自动播放", countdownText());
    }

    @Test
    public void otherPlayersAreOfferedForTheUrl() {
        NewMagentPlayerActivity player = open(file.getPath(), -1);
        // With no other app able to view the url, the right-hand control only shows a toast.
        videoView.getRightView().performClick();
        assertEquals("未找到其它播放器", ShadowToast.getTextOfLatestToast());

        PackageInfo other = new PackageInfo();
        other.packageName = "org.example.player";
        other.applicationInfo = new android.content.pm.ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.nonLocalizedLabel = "Example Player";
        // The installed package supplies the label the chooser lists.
        shadowOf(app.getPackageManager()).installPackage(other);
        ResolveInfo resolved = new ResolveInfo();
        resolved.activityInfo = new ActivityInfo();
        resolved.activityInfo.packageName = other.packageName;
        resolved.activityInfo.name = "Main";
        // Data and type must match the player's own query exactly, or the resolve info added below
        // won't be returned for it.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(file.getPath()), "video/*");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, resolved);

        videoView.getRightView().performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Example Player", shadowOf(chooser).getItems()[0].toString());
        shadowOf(chooser).clickOnItem(0);
        Intent started = shadowOf(player).getNextStartedActivity();
        // The chosen app is started with its package set and the raw path as data.
        assertEquals(other.packageName, started.getPackage());
        assertEquals(file.getPath(), started.getDataString());
    }

    @Test
    public void leavingATaskStreamDeletesItOnlyWhenAsked() {
        MHDEntity task = storeTask("hash");
        wifi();
        NewMagentPlayerActivity player = open(STREAM, task.getId());
        // Back on a task stream asks whether to keep it; the negative answer deletes the task, its
        // file rows and the file on disk.
        player.onBackPressed();
        clickOnDialog("是否保留下载任务及文件？", DialogInterface.BUTTON_NEGATIVE);

        assertTrue(player.isFinishing());
        assertNull(TaskManager.getInstance().getEntity(task.getId()));
        assertTrue(DaoMaster.newDevSession(app, "magent.db").getMHDFileEntityDao().loadAll().isEmpty());
        // The file is gone because saveFolder plus the file name row resolves to it.
        assertFalse(file.exists());

        MHDEntity kept = storeTask("kept");
        file.delete();
        player = open(STREAM, kept.getId());
        player.onBackPressed();
        // The positive answer closes the player and leaves the task row in place.
        clickOnDialog("是否保留下载任务及文件？", DialogInterface.BUTTON_POSITIVE);
        assertTrue(player.isFinishing());
        assertEquals("kept", TaskManager.getInstance().getEntity(kept.getId()).getInfoHash());
    }

    @Test
    public void leavingALocalFileClosesAtOnce() {
        NewMagentPlayerActivity player = open(file.getPath(), -1);
        // A local file has no task, so back closes at once with no dialog.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pausedPlaybackKeepsItsPlaceAndRecreationSkipsTheAd() {
        open(file.getPath(), -1);
        // The window keeps the screen on while the player is resumed and clears the flag on pause.
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertTrue((controller.get().getWindow().getAttributes().flags & keepOn) != 0);
        // Six seconds end the countdown, so playback has started before the seek.
        tick(6);
        surface().seekTo(7000);

        controller.pause();
        assertFalse((controller.get().getWindow().getAttributes().flags & keepOn) != 0);
        // Pause saves the position both under the url in PlayPositionStore and as MHEntity row 9.
        assertEquals(7000, PlayPositionStore.get(file.getPath(), -1));
        assertEquals(7000, DaoMaster.newDevSession(app, "magent.db").getMHEntityDao().load(9L).getPosition());

        // After recreation, playback resumes at 7000 with no countdown and the ext view hidden.
        controller.resume().recreate();
        videoView = controller.get().findViewById(R.id.video_view);
        assertTrue(surface().isPlaying());
        assertEquals(7000, surface().getCurrentPosition());
        assertEquals(View.GONE, videoView.getExtView().getVisibility());
    }

    @Test
    public void pauseDuringTheCountdownSavesNothing() {
        open(file.getPath(), -1);
        tick(2);
        controller.pause();
        // Pausing 2 s into the countdown stores nothing, so the default -1 comes back.
        assertEquals(-1, PlayPositionStore.get(file.getPath(), -1));
    }
}

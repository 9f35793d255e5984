/*
 * Plays one video, either a local file or a url streamed from a download task, in a giraffeplayer2
 * VideoView after a short ad countdown. onCreate reads the intent extras, fills the view's
 * VideoInfo and adds the ad layout to the view's ext view. For a remote url it then checks the
 * network and raises the file's download priority. The countdown ends either by timer or by the
 * skip button, and both paths reach stopPlayback, which starts the player at the position saved
 * for this url. While streaming, the activity listens to TaskManager to show download speed.
 * Progress is saved in onPause, and pressing back asks whether to keep or delete the task.
 */
package com.galberio.magent.player.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galberio.magent.player.R;
import com.galberio.magent.player.bean.MHDEntity;
import com.galberio.magent.player.bean.MHDFileEntity;
import com.galberio.magent.player.manager.PlayProgressManager;
import com.galberio.magent.player.manager.TaskManager;
import com.galberio.magent.player.rx.SimpleObserver;
import com.galberio.magent.player.utils.LocalFileUtils;
import com.seven.common.AppContext;
import com.seven.common.util.CollectionUtils;
import com.seven.common.util.network.NetworkUtils;
import com.seven.common.util.prefs.PlayPositionStore;
import com.seven.common.util.res.ColorUtils;
import com.xunlei.downloadlib.XLTaskHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mehdi.sakout.fancybuttons.FancyButton;

import tcking.github.com.giraffeplayer2.DefaultPlayerListener;
import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.Option;
import tcking.github.com.giraffeplayer2.PlayerManager;
import tcking.github.com.giraffeplayer2.VideoInfo;
import tcking.github.com.giraffeplayer2.VideoView;
import timber.log.Timber;

/**
 * Added as a TaskManager listener at the end of onCreate when the url is not local, and removed
 * again in onDestroy under the same condition.
 */
public class NewMagentPlayerActivity extends AppCompatActivity implements TaskManager.TaskListener {
    /** 播放的地址 */
    private String url;

    /** 下载任务实体 */
    private MHDEntity entity;

    /** 子任务文件 */
    private String filePath;

    /** 子任务索引 */
    private int fileIndex;

    /** 是否停止并删除任务 */
    private boolean stopAndDelete;

    /**
     * Bound in onCreate. Its ext view hosts the ad layout during the countdown, and a click on its
     * right view opens the external player chooser.
     */
    VideoView videoView;

    /** 缓冲标识 */
    private boolean buffering;

    /** 离线文件 */
    private boolean localFile;

    /** 恢复播放位置 */
    private int savedPosition;

    /** 倒数计时订阅 */
    private Disposable countdown;

    /**
     * Inflated from the ad layout in onCreate, and loads a fresh request each time startCountdown
     * runs without restoring.
     */
    AdView adView;

    /**
     * Set to the remaining seconds on every countdown tick.
     */
    TextView autoPlayTimeText;

    /**
     * Made visible when the countdown reaches 3. A click ends the countdown through stopPlayback.
     */
    FancyButton skipButton;

    /** 恢复瞬间 */
    boolean restoring;

    /** 所属任务实体 ID */
    private long mhId;

    /**
     * 获得可以播放此链接的外部播放器
     */
    private List<AppEntry> queryPlayers(String url) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        it.setDataAndType(uri, "video/*");
        final PackageManager packageManager = getPackageManager();
        // MATCH_UNINSTALLED_PACKAGES widens the query to packages uninstalled but kept with data.
        // An app with several matching activities gives one entry per activity.
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(it, PackageManager.MATCH_UNINSTALLED_PACKAGES);
        List<AppEntry> apps = null;
        // With no match, apps stays null rather than empty, and the caller tests it with
        // CollectionUtils.isEmpty.
        if (list != null && list.size() > 0) {
            apps = new ArrayList<>(list.size());

            for (int i = 0; i < list.size(); ++i) {
                AppEntry entry = new AppEntry();

                ResolveInfo info = list.get(i);
                // A package whose ApplicationInfo cannot be found is skipped, so the result can be
                // shorter than the resolve list.
                try {
                    entry.label =
                            packageManager
                                    .getApplicationLabel(
                                            packageManager.getApplicationInfo(info.activityInfo.packageName, 0))
                                    .toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    continue;
                }
                entry.packageName = info.activityInfo.packageName;

                apps.add(entry);
            }
        }

        return apps;
    }

    /** 倒计时 */
    private void startCountdown() {
        // A recreated activity skips the ad and the countdown and starts playback at once.
        if (restoring) {
            stopPlayback();
            return;
        }
        // Shows the ad overlay on top of the video until stopPlayback hides it.
        videoView.getExtView().setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // interval with zero initial delay emits its first tick at once, so 6 shows immediately
        // and 0 arrives about six seconds later. Ticks are observed on the main thread because
        // they update views.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Long>() {
                    // Each onNext call counts down by one. The first shows 6, the skip button
                    // appears at 3, and stopPlayback runs at 0, on the seventh call.
                    int secondsLeft = 7;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Kept so that stopPlayback and onDestroy can dispose the interval.
                        // Otherwise it would keep ticking after the countdown ends or the activity
                        // is gone.
                        countdown = disposable;
                    }

                    @Override
                    public void onNext(Long tick) {
                        super.onNext(tick);
                        --secondsLeft;

                        autoPlayTimeText.setText(String.format("%d 秒后自动播放", secondsLeft));
                        if (secondsLeft == 3) {
                            skipButton.setVisibility(View.VISIBLE);
                        }
                        if (secondsLeft == 0) {
                            stopPlayback();
                        }
                    }
                });
    }

    private void stopPlayback() {
        // Starts the player at savedPosition, which is -1 when PlayPositionStore held nothing for
        // this url. This is the only place playback starts; it is reached from the countdown end,
        // the skip button or a restore.
        PlayerManager.getInstance().getPlayer(videoView).start(savedPosition);

        // Disposing here matters after a skip: if the interval kept running, it would reach 0 and
        // start the player a second time.
        if (countdown != null && !countdown.isDisposed()) {
            countdown.dispose();
            countdown = null;
        }
        // Hides the ad overlay so the video is no longer covered.
        if (videoView != null) {
            videoView.getExtView().setVisibility(View.GONE);
        }
    }

    private void showExternalPlayerChooser() {
        // The dialog's `which` index maps straight back into apps because the same list feeds
        // builder.items.
        final List<AppEntry> apps = queryPlayers(url);
        if (CollectionUtils.isEmpty(apps)) {
            Toast.makeText(this, "未找到其它播放器", Toast.LENGTH_SHORT).show();
            return;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.items(apps);
        builder.itemsCallback(
                new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        AppEntry entry = apps.get(which);
                        // Sends the url to the chosen package only. Any exception from building or
                        // starting the intent ends in the same not-found toast.
                        try {
                            Intent it = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(url);
                            it.setDataAndType(uri, "video/*");
                            it.setPackage(entry.packageName);

                            startActivity(it);
                        } catch (Exception e) {
                            Toast.makeText(NewMagentPlayerActivity.this, "未找到其它播放器", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        builder.show();
    }

    /**
     * Writes the current entity back to TaskManager, then raises the priority of fileIndex within
     * that task. It runs only just before the countdown starts for a remote url, and does nothing
     * when no task was loaded.
     */
    private void prioritizeSubTask() {
        if (entity == null) {
            return;
        }
        // 更新任务数据模型
        TaskManager.getInstance().updateEntity(entity);

        // 提升文件优先级
        XLTaskHelper.instance(AppContext.get()).setSubTaskPrior(entity.getTaskId(), fileIndex);
    }

    @Override
    public void onEntityListUpdated(List<MHDEntity> newEntities) {
    }

    @Override
    public void onEntityUpdated(MHDEntity newEntity) {
        // Updates for other tasks are ignored, and so is every update when no task was loaded, as
        // with a local file or a missing download id.
        if (entity == null || entity.getId() != newEntity.getId()) {
            return;
        }
        // Keeping the newest entity means prioritizeSubTask and the delete in onBackPressed act on
        // current task data.
        this.entity = newEntity;

        List<MHDFileEntity> files = newEntity.getFiles();
        if (CollectionUtils.isEmpty(files)) {
            return;
        }
        // Only the file whose index equals fileIndex drives the speed display, and the buffering
        // flag from the player listener is passed along with its speed.
        for (MHDFileEntity file : files) {
            if (file.getFileIndex() != fileIndex) {
                continue;
            }
            videoView.showSpeed(file.getSpeed(), buffering);
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Remote playback asks whether to keep the task. The dialog cannot be cancelled, so the
        // user must choose keep, which just finishes, or delete, which removes the entity and then
        // finishes. A local file finishes directly.
        if (!localFile) {
            new MaterialDialog.Builder(this)
                    .title(R.string.tip_title)
                    .content("是否保留下载任务及文件？")
                    .positiveText("保留")
                    .positiveColor(ColorUtils.getColor(R.color.colorPrimary))
                    .negativeText("删除")
                    .negativeColor(Color.RED)
                    .onPositive(
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    finish();
                                }
                            })
                    .cancelable(false)
                    .onNegative(
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // entity is null when no download id was given, and then there
                                    // is nothing to delete.
                                    if (entity != null) {
                                        TaskManager.getInstance().deleteEntity(entity, true);
                                    }
                                    finish();
                                }
                            })
                    .show();
            return;
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.tag("NewMagentPlayerActivity").d("onConfigurationChanged");
        // Hands the new configuration to the player manager so the player can respond to it.
        PlayerManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_magent_player);
        Timber.tag("NewMagentPlayerActivity").d("on create");

        // "restore" is written by onSaveInstanceState(Bundle), so restoring is true only for a
        // recreated activity.
        if (savedInstanceState != null) {
            restoring = savedInstanceState.getBoolean("restore", false);
        }

        videoView = findViewById(R.id.video_view);

        // extra_url must be present, because a null url throws at startsWith below. Missing ids
        // default to -1 and a missing file index to 0.
        url = getIntent().getStringExtra("extra_url");
        mhId = getIntent().getLongExtra("extra_mhid", -1);
        filePath = getIntent().getStringExtra("extra_file_path");
        fileIndex = getIntent().getIntExtra("extra_file_index", 0);
        long mhDownloadId = getIntent().getLongExtra("extra_mhdownload_id", -1);
        stopAndDelete = getIntent().getBooleanExtra("extra_stop_and_delete", false);

        videoView
                .getRightView()
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showExternalPlayerChooser();
                            }
                        });

        // 本地文件
        if (url.startsWith("file:") || url.startsWith("/")) {
            // localFile stays false unless the url starts with "file:" or "/" and LocalFileUtils
            // also confirms it.
            localFile = LocalFileUtils.isLocalFile(url);
        }
        // The task is looked up only for a non-negative download id. Otherwise entity stays null,
        // and the task steps in prioritizeSubTask, onEntityUpdated and onBackPressed do nothing.
        if (mhDownloadId >= 0) {
            entity = TaskManager.getInstance().getEntity(mhDownloadId);
        }

        // 恢复播放进度
        savedPosition = PlayPositionStore.get(url, -1);

        // 设置控件
        String title = getIntent().getStringExtra("extra_title");
        // Title, uri and black background are set on the VideoInfo here, and playback itself waits
        // for stopPlayback.
        VideoInfo videoInfo = videoView.getVideoInfo();

        videoInfo.setTitle(title);
        videoInfo.setUri(Uri.parse(url));
        videoInfo.setBgColor(Color.BLACK);
        videoInfo.addOption(Option.create(4, "soundtouch", 0L));

        // 监听缓冲
        videoView.setPlayerListener(
                new DefaultPlayerListener() {
                    @Override
                    public boolean onInfo(GiraffePlayer giraffePlayer, int what, int extra) {
                        // Buffering start sets the flag, and buffering end or rendering start clear
                        // it. The flag is forwarded to the view in onEntityUpdated.
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                buffering = true;
                                break;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                buffering = false;
                                break;
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                buffering = false;
                                break;
                        }
                        return super.onInfo(giraffePlayer, what, extra);
                    }
                });

        // Inflated without a parent, then added to the ext view so it fills it. Its three views
        // are kept in fields for the countdown.
        View adLayout = getLayoutInflater().inflate(R.layout.view_player_ad, null);
        adView = adLayout.findViewById(R.id.view_adview);
        autoPlayTimeText = adLayout.findViewById(R.id.view_auto_play_time_tv);
        skipButton = adLayout.findViewById(R.id.view_skip_bt);

        videoView.getExtView().addView(adLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Skip goes straight to stopPlayback, which also disposes the countdown.
        skipButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopPlayback();
                    }
                });

        // 离线文件无需弹出检查网络的对话框
        if (LocalFileUtils.isLocalFile(url)) {
            // A local file starts the countdown with no network check and no change to sub-task
            // priority.
            startCountdown();
        } else {
            // 检查网络
            if (!NetworkUtils.isConnected(this)) {
                // With no network, dismissing the dialog runs onBackPressed, which for a remote
                // url shows the keep-or-delete dialog. The return skips the listener registration
                // at the end.
                new MaterialDialog.Builder(this)
                        .title(R.string.tip_title)
                        .content("网络连接不可用，无法播放")
                        .positiveText("关闭")
                        .dismissListener(
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        onBackPressed();
                                    }
                                })
                        .show();
                return;
            } else if (NetworkUtils.isMobile(this)) {
                // On mobile data, nothing starts until the user chooses: continue raises priority
                // and counts down, and stop behaves like back.
                new MaterialDialog.Builder(this)
                        .title(R.string.tip_title)
                        .content("你正在使用移动数据，继续播放会消耗流量")
                        .positiveText("继续播放")
                        .onPositive(
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        prioritizeSubTask();

                                        startCountdown();
                                    }
                                })
                        .negativeText("停止播放")
                        .onNegative(
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        onBackPressed();
                                    }
                                })
                        .show();
            } else {
                // On any other connection, the priority change and the countdown run at once.
                prioritizeSubTask();

                startCountdown();
            }
        }

        // Task updates only matter for remote playback, where onEntityUpdated shows the download
        // speed.
        if (!localFile) {
            TaskManager.getInstance().addListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Uses the same condition as the registration in onCreate. Disposing the countdown keeps
        // ticks from touching the views of a destroyed activity.
        if (!localFile) {
            TaskManager.getInstance().removeListener(this);
        }
        if (countdown != null && !countdown.isDisposed()) {
            countdown.dispose();
            countdown = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Progress is saved only while playing. It goes to PlayProgressManager under mhId with the
        // duration, and to PlayPositionStore under url, which onCreate reads back as
        // savedPosition.
        if (videoView != null && PlayerManager.getInstance().getPlayer(videoView).isPlaying()) {
            PlayProgressManager.getInstance()
                    .saveProgress(
                            mhId,
                            videoView.getPlayer().getCurrentPosition(),
                            videoView.getPlayer().getDuration());
            PlayPositionStore.put(url, videoView.getPlayer().getCurrentPosition());
        }
        super.onPause();
        // The screen is kept on only while resumed: onResume adds the flag and this line clears
        // it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the bundle so that the next onCreate sets restoring and playback starts without
        // the ad.
        outState.putBoolean("restore", true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // This overload runs for activities persisted across restarts, and it stores the playback
        // values under the same keys as the intent extras.
        outState.putString("extra_url", url);
        outState.putLong("extra_mhid", mhId);
        outState.putString("extra_file_path", filePath);
        outState.putInt("extra_file_index", fileIndex);
    }

    /**
     * Item for the external player chooser. toString returns label because the dialog lists each
     * item by its text.
     */
    private class AppEntry {
        String label;
        String packageName;

        @Override
        public String toString() {
            return label;
        }
    }
}

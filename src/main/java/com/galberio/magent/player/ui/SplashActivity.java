/*
 * Shows a full-screen splash, makes sure storage write permission is granted, and then leaves for
 * MHDHomeActivity. After the grant it requests an interstitial ad and starts a four-second timer
 * together. Whichever comes first, the ad closing, the ad failing or the timer firing, opens the
 * home screen, and the navigated flag keeps the ad callbacks from opening it a second time. A
 * denied permission closes the splash instead.
 */
package com.galberio.magent.player.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galberio.magent.player.R;
import com.galberio.magent.player.rx.SimpleObserver;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends RxAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Kept in a field so its listener can show it once it has loaded.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set by openMainActivity, and checked by the ad failure and close callbacks so they do not
     * navigate again.
     */
    private boolean navigated;

    private void scheduleNavigation() {
        // Fallback exit four seconds after the ad request, bound to DESTROY so it is dropped once
        // the activity is destroyed.
        Observable.timer(4L, TimeUnit.SECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onNext(Long tick) {
                        super.onNext(tick);

                        openMainActivity();
                    }
                });
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MHDHomeActivity.class);
        // NEW_TASK with CLEAR_TASK makes the home activity the root of a fresh task, so back does
        // not return to the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        navigated = true;
        startActivity(intent);
        finish();
    }

    /**
     * Request code 1 must match requestPermissions and the check in onPermissionsDenied, so that
     * next runs again after the grant.
     */
    @AfterPermissionGranted(1)
    private void next() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Without the permission, the request below runs, and the annotation calls next again once
        // it is granted.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.setAdListener(
                    new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // An ad that finishes loading after the activity began finishing is
                            // not shown.
                            if (!isFinishing()) {
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);

                            // Failure and close each go home only if nothing has navigated yet,
                            // whether the timer or the other callback.
                            if (!isFinishing() && !navigated) {
                                openMainActivity();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            if (!isFinishing() && !navigated) {
                                openMainActivity();
                            }
                        }
                    });
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            // Started together with the ad request so that navigation still happens even if the ad
            // never reports back.
            scheduleNavigation();
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.app_name) + "需要以下权限:\n\n" + "1.访问存储空间",
                    1,
                    permissions);
        }
    }

    /**
     * Nothing is needed here, because the AfterPermissionGranted annotation reruns next on a
     * grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial of request 1 shows a toast and closes the splash, so the app never proceeds
        // without storage access.
        if (requestCode == 1) {
            Toast.makeText(this, String.format("您拒绝了「%s」所需要的相关权限!", getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏(就是程序的名字那一栏)
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The title feature and fullscreen flag are set before super.onCreate and setContentView,
        // since window features must be requested before content is added.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Starts the permission check, which leads to the ad and the timer.
        next();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied and
        // reruns next() on a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}

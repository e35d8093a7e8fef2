/*
 * Drives the splash screen from stored preferences to the next screen, with navigateNext as the
 * hub that is re-entered after each step succeeds. Without "app_authority", navigateNext posts
 * LoadingLauncher, and onActivityResult re-enters only when LoadingActivity returns 0. With
 * authority but no stored oaid or device id, it runs ActivateChecker with this activity as
 * callback, and onOaidReceived stores the ids and re-enters. With ids but user id 0, it sends one
 * activation request through the presenter, and onActivated stores the user id and re-enters. Once
 * a user id is stored, it starts a 5-second countdown whose end, or the start button, opens
 * MainActivity.
 */
package com.velvavan.tec.ui.activity.splash;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jthealth.healthy.R;
import com.velvavan.tec.base.BaseActivity;
import com.velvavan.tec.model.data.base.ActivateResponse;
import com.velvavan.tec.model.data.base.Common;
import com.velvavan.tec.ui.activity.main.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import app.config.Defaults;

import utils.ActivateChecker;
import y6.AppInitializer;
import utils.DeviceIdHelper;
import utils.PreferenceHelper;

import io.reactivex.Observable;

import mvp.BasePresenter;

import launch.SplashExitTask;
import splash.WelcomePresenter;
import splash.WelcomeView;
import launch.X5InitCallback;

import v5.ToastUtils;

public class WelcomeActivity extends BaseActivity implements WelcomeView, ActivateChecker.ActivateCallback {
    public TextView countdownText;
    public Button startButton;
    /**
     * Created with the activity, so onDestroy and the start button can always cancel it, even
     * before it was started.
     */
    public SplashCountDownTimer countDownTimer = new SplashCountDownTimer();
    /**
     * Set by navigateNext so the countdown starts once, however many times that branch is reached.
     */
    public boolean countdownStarted = false;

    /**
     * Lets only the first onOaidReceived call navigate; later calls still overwrite the stored
     * ids.
     */
    public boolean deviceIdReady = false;

    private class SplashCountDownTimer extends CountDownTimer {
        public SplashCountDownTimer() {
            // The countdown runs 5000 ms in total with a tick every 1000 ms.
            super(5000, 1000);
        }

        @Override
        public final void onFinish() {
            // 时间到了之后，结束计时器方法
            countdownText.setVisibility(View.GONE);

            // Reached only if the start button was not pressed, because that button cancels the
            // timer first.
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Integer division truncates, so a tick at 3999 ms shows "3s".
            long second = millisUntilFinished / 1000;
            countdownText.setVisibility(View.VISIBLE);
            countdownText.setText(second + "s");
        }
    }

    @Override
    public final void onOaidReceived(String oaid) {
        String deviceId;

        // An empty oaid or either all-zero form counts as unavailable: the device id then comes
        // from the fallback and the stored oaid is cleared.
        if (!TextUtils.isEmpty(oaid) && !"00000000-0000-0000-0000-000000000000".equals(oaid) && !"00000000000000000000000000000000".equals(oaid)) {
            PreferenceHelper.putString("oaid", oaid);
            deviceId = DeviceIdHelper.fromOaid(oaid);
        } else {
            deviceId = DeviceIdHelper.getFallbackId(this);
            PreferenceHelper.putString("oaid", "");
        }

        // A device id is stored on both paths, so navigateNext afterwards finds at least one id
        // and skips ActivateChecker.
        PreferenceHelper.putString("device_id", deviceId);

        if (deviceIdReady) {
            return;
        }

        deviceIdReady = true;
        // navigateNext touches views and the timer, so it is posted to the UI thread.
        runOnUiThread(() -> {
            navigateNext();
        });
    }

    @Override
    public final void initParams() {
        countdownText = findViewById(R.id.tv_time);
        startButton = findViewById(R.id.bt_start);

        // INVISIBLE keeps the text's space in the layout until the countdown starts and shows it.
        countdownText.setVisibility(View.INVISIBLE);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new WelcomePresenter();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Counts down on each activation error: starting at 3, the first two errors retry navigateNext
     * and the third shows the error message.
     */
    public int retryCount = 3;

    @Override
    public final void initData() {
        // Each launch clears the virtual location flag that DebugSearchLocationActivity sets, and
        // the stored hospital check, before any navigation.
        PreferenceHelper.putBoolean("virtual_address", false);
        PreferenceHelper.putString("check_hospital", "");
        navigateNext();
    }

    @Override
    public final void onActivated(ActivateResponse.ActivateInfo activateInfo) {
        // With null info nothing is stored and navigation stops here.
        if (activateInfo != null) {
            long userId = activateInfo.getUser_id();
            PreferenceHelper.putBoolean("app_activate", true);
            // A stored nonzero user id sends the next navigateNext pass to the countdown branch.
            PreferenceHelper.putLong("user_id", userId);
            navigateNext();
        }
    }

    @Override
    public final void onActivateError(String error) {
        retryCount--;

        if (retryCount > 0) {
            navigateNext();
        } else {
            ToastUtils.show(error);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code LoadingLauncher uses. Other results are ignored, and data must
        // carry extras. A "result" of 0 continues; any other value shows a message and runs
        // SplashExitTask 2000 ms later.
        if (requestCode == 101 && resultCode == 102) {
            if (data.getExtras().getInt("result") == 0) {
                navigateNext();
            } else {
                ToastUtils.show("两秒后退出");
                new Handler().postDelayed(new SplashExitTask(this), 2000L);
            }
        }
    }

    @Override
    public final void initListeners() {
        startButton.setOnClickListener(v -> {
            // Cancelling first keeps onFinish from opening a second MainActivity after this one.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A countdown left running would open the main screen after this one is gone.
        countDownTimer.cancel();
    }

    @Override
    public final void initTasks() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .init();
    }

    public final void navigateNext() {
        AppInitializer.getInstance();

        boolean isAuthority = PreferenceHelper.getBoolean("app_authority", false);

        if (isAuthority) {
            String oaid = PreferenceHelper.getString("oaid", "");
            String deviceId = PreferenceHelper.getString("device_id", "");

            boolean oaidIsEmpty = TextUtils.isEmpty(oaid);
            boolean deviceIdIsEmpty = TextUtils.isEmpty(deviceId);

            // Both ids missing means the device id step has not run yet.
            if (oaidIsEmpty && deviceIdIsEmpty) {
                new ActivateChecker(this).check(this);
            } else {
                long userId = PreferenceHelper.getLong("user_id");

                // A user id of 0 means activation is still needed.
                if (userId == 0) {
                    WelcomePresenter splashPresenter = (WelcomePresenter) presenter;
                    if (splashPresenter.canActivate) {
                        // Cleared before sending, so later passes through here while the request
                        // is pending do not send it again.
                        splashPresenter.canActivate = false;

                        // Updates the presenter's shared "common" entry with the activation type
                        // and both ids before the request body is built from the params.
                        Common common = (Common) splashPresenter.params.get("common");
                        common.setType("app-active");
                        common.setOaid(oaid);
                        common.setDevice_id(deviceId);
                        splashPresenter.params.put("common", common);

                        Observable observable = splashPresenter.apiService.loadActivate(
                                splashPresenter.view.buildRequestBody(splashPresenter.params));
                        splashPresenter.subscribe(observable, Boolean.FALSE, Boolean.FALSE);
                    }
                } else {
                    // Runs on every pass through this branch; only the countdown below is guarded
                    // by countdownStarted.
                    QbSdk.initX5Environment(this, new X5InitCallback());
                    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

                    if (!countdownStarted) {
                        countDownTimer.start();
                        countdownStarted = true;

                        countdownText.setVisibility(View.VISIBLE);
                        // The start button is hidden when Defaults.defaultSize is 3, leaving only
                        // the countdown to move on.
                        startButton.setVisibility(Defaults.defaultSize == 3 ? View.GONE : View.VISIBLE);
                    }
                }
            }
        } else {
            // Without authority the loading screen opens after 500 ms, and its result returns to
            // onActivityResult.
            new Handler().postDelayed(new LoadingLauncher(this), 500);
        }
    }

}

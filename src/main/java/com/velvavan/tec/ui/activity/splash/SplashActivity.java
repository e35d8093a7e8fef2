/*
 * Runs app start-up as a chain of gates, each re-entered through checkAuthority. Without the
 * app_authority preference it opens LoadingActivity for a result. Once authorised it starts the
 * activate checker and crash reporting, waits for a device id, sends a one-time activation request
 * if no user id is stored, then a one-time pre-dispatch request, and finally starts X5 and a
 * five-second countdown to MainActivity. Each callback saves its result to preferences and calls
 * checkAuthority again; the boolean fields and the presenter's activateEnabled flag keep steps
 * from repeating.
 */
package com.velvavan.tec.ui.activity.splash;

import mvp.BasePresenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jthealth.healthy.R;
import com.velvavan.tec.base.BaseActivity;
import com.velvavan.tec.model.data.base.ActivateResponse;
import com.velvavan.tec.model.data.base.Common;
import com.velvavan.tec.model.data.base.PreDispatchResponse;
import com.velvavan.tec.ui.activity.LoadingActivity;
import com.velvavan.tec.ui.activity.main.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import app.config.Defaults;

import io.reactivex.Observable;

import launch.SplashExitTask;
import launch.SplashPresenter;
import launch.SplashView;
import launch.X5InitCallback;

import v5.ToastUtils;

import utils.ActivateChecker;
import utils.DeviceIdHelper;
import utils.PreferenceHelper;

public class SplashActivity extends BaseActivity implements SplashView, ActivateChecker.ActivateCallback {
    public boolean timerStarted = false;  // 防止重复启动倒计时
    public boolean hospitalRequested = false;  // 防止重复请求预拉起接口
    public TextView countdownText;
    public Button startButton;
    /**
     * 5000 ms in total with 1000 ms ticks; it is cancelled and set to null in onDestroy, which is
     * why the code that uses it checks for null.
     */
    public CountdownTimer countdownTimer = new CountdownTimer(5000, 1000);
    /**
     * Set on the first authorised pass so the activate checker and crash reporting start only once
     * per instance.
     */
    public boolean crashInitialized = false;

    /**
     * Stays false until onOaidReceived has stored device_id; the activation step returns early
     * until then.
     */
    public boolean deviceIdReady = false;

    @Override
    public final void onOaidReceived(String oaid) {
        String deviceId;
        // An empty OAID or either of the two all-zero literals is treated as unusable: a fallback
        // id is used and the stored oaid is cleared.
        if (TextUtils.isEmpty(oaid) || "00000000-0000-0000-0000-000000000000".equals(oaid) || "00000000000000000000000000000000".equals(oaid)) {
            deviceId = DeviceIdHelper.getFallbackId(this);
            PreferenceHelper.putString("oaid", "");
        } else {
            PreferenceHelper.putString("oaid", oaid);
            deviceId = DeviceIdHelper.fromOaid(oaid);
        }
        PreferenceHelper.putString("device_id", deviceId);
        deviceIdReady = true;
        // Posted to the UI thread because checkAuthority can start the timer and change view
        // visibility.
        runOnUiThread(this::checkAuthority);
    }


    @Override
    public final BasePresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public final void initData() {
        // check_hospital is cleared on every launch so the pre-dispatch request runs again in this
        // session.
        PreferenceHelper.putBoolean("virtual_address", false);
        PreferenceHelper.putString("check_hospital", "");
        checkAuthority();
    }

    @Override
    public final void initParams() {
        countdownText = findViewById(R.id.tv_time);
        startButton = findViewById(R.id.bt_start);
        // Stays hidden until the countdown starts, so no stale value shows while the gates are
        // still pending.
        countdownText.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void initListeners() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is null after onDestroy; cancelling it stops onFinish from launching
                // MainActivity a second time.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                startMainActivity();
            }
        });

    }

    @Override
    public final void startMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    public final void initTasks(){
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code checkAuthority uses for LoadingActivity. Only result code 102 is
        // handled, and its extras are read without a null check, so that reply must carry them.
        if (requestCode == 101 && resultCode == 102) {
            Bundle bundle = data.getExtras();
            // A result of 0 runs the gates again; any other value shows a toast and runs
            // SplashExitTask two seconds later.
            if (bundle.getInt("result") == 0) {
                checkAuthority();
            } else {
                ToastUtils.show("两秒后退出");
                new Handler().postDelayed(new SplashExitTask(this), 2000);
            }
        }

    }

    @Override
    public final void onActivateSuccess(ActivateResponse.ActivateInfo info) {
        // A null info leaves start-up where it is; otherwise the stored user_id lets
        // checkAuthority get past the activation step.
        if (info != null) {
            long userId = info.getUser_id();
            PreferenceHelper.putBoolean("app_activate", true);
            PreferenceHelper.putLong("user_id", userId);
            checkAuthority();
        }
    }
    public final void checkAuthority() {
        Log.d("SplashActivity", "checkAuthority: ");
        if (PreferenceHelper.getBoolean("app_authority", false)) {
            if (!crashInitialized) {
                new ActivateChecker(this).check(this);
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                // Always becomes true here, because this runs only when the flag was false.
                crashInitialized = !crashInitialized;
            }
            long userId = PreferenceHelper.getLong("user_id");
            // A user_id of 0 is treated as not yet activated.
            if (userId == 0) {
                // Returns without doing anything else; onOaidReceived calls back here once the
                // device id is stored.
                if (!deviceIdReady) {
                    return;
                }
                String oaid = PreferenceHelper.getString("oaid", "");
                String deviceId = PreferenceHelper.getString("device_id", "");
                SplashPresenter splashPresenter = (SplashPresenter) presenter;
                // 激活请求只发送一次
                if (splashPresenter.activateEnabled) {
                    // Cleared before subscribing, so a recheck while the request is in flight does
                    // not send a second one.
                    splashPresenter.activateEnabled = false;
                    // Reuses the presenter's shared common object and overwrites its type, oaid
                    // and device id; the pre-dispatch step later overwrites type on the same
                    // object.
                    Common common = (Common) splashPresenter.params.get("common");
                    common.setType("app-active");
                    common.setOaid(oaid);
                    common.setDevice_id(deviceId);
                    splashPresenter.params.put("common", common);
                    Observable observable = splashPresenter.apiService.loadActivate(
                            splashPresenter.view.buildRequestBody(splashPresenter.params));
                    splashPresenter.subscribe(observable, Boolean.FALSE, Boolean.FALSE);
                }
                // Always returns here; onActivateSuccess brings control back once a user id is
                // stored.
                return;
            }
            // Runs only when no hospital URL is stored and no request has been sent by this
            // instance. hospitalRequested lets an empty stored reply, or a failure, pass through
            // instead of asking again.
            if (TextUtils.isEmpty(PreferenceHelper.getString("check_hospital", ""))
                    && !hospitalRequested) {
                hospitalRequested = true;
                SplashPresenter splashPresenter = (SplashPresenter) presenter;
                Common common = (Common) splashPresenter.params.get("common");
                common.setUser_id(PreferenceHelper.getLong("user_id"));
                common.setType("pre-dispatch");
                splashPresenter.params.put("common", common);
                Observable observable = splashPresenter.apiService.preDispatch(
                        splashPresenter.view.buildRequestBody(splashPresenter.params));
                splashPresenter.subscribe(observable, Boolean.FALSE, Boolean.FALSE);
                return;
            }
            // Reached on each pass that clears every gate, so it can run more than once; only the
            // first such pass starts the timer.
            QbSdk.initX5Environment(this, new X5InitCallback());
            if (!timerStarted) {
                countdownTimer.start();
                timerStarted = true;
                countdownText.setVisibility(View.VISIBLE);
                // defaultSize 3 hides the early-start button, leaving only the countdown.
                startButton.setVisibility(Defaults.defaultSize == 3 ? View.GONE : View.VISIBLE);
            }
        } else {
            // Without authority, LoadingActivity opens after 500 ms with request code 101, and its
            // answer comes back through onActivityResult.
            new Handler().postDelayed(
                    () -> startActivityForResult(new Intent(SplashActivity.this, LoadingActivity.class), 101), 500);
        }
    }

    @Override
    public final void onPreDispatchSuccess(PreDispatchResponse.PreDispatchInfo info) {
        // Example: hospital_id 5 stores an empty string; hospital_id 0 with url U, uuid A and
        // jin_wei_val B stores U?uuid=A&addrdetail=B. Either way, the following checkAuthority
        // passes the pre-dispatch gate because hospitalRequested is already true.
        if (info.getHospital_id() > 0) {
            PreferenceHelper.putString("check_hospital", "");
        } else {
            String url = info.getUrl();
            String jinWeiVal = info.getJin_wei_val();
            PreferenceHelper.putString("check_hospital", url + "?uuid=" + info.getUuid() + "&addrdetail=" + jinWeiVal);
        }
        checkAuthority();
    }

    @Override
    public final void onPreDispatchFailed() {
        // A failure still rechecks; hospitalRequested is already true, so start-up goes on to the
        // countdown without a hospital URL.
        checkAuthority();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from starting MainActivity after this screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * An inner class, so the callbacks can reach countdownText and presenter on the activity.
     */
    class CountdownTimer extends CountDownTimer {
        CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countdownText.setText("0s");
            // Navigation goes through the presenter's view reference and is skipped when the
            // presenter or its view is null.
            if (presenter != null) {
                SplashView view = ((SplashPresenter) presenter).view;
                if (view != null) {
                    view.startMainActivity();
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countdownText.setVisibility(View.VISIBLE);
            // Integer division truncates, so 3999 ms remaining shows "3s".
            long countDownTime = millisUntilFinished / 1000;
            Log.d("SplashActivity", "onTick : " + countDownTime + "s 跳过");
            countdownText.setText(countDownTime + "s");
        }
    }


}

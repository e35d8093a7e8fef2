/*
 * Runs app-wide setup once, in the main process only: onCreate finds this process's name by
 * matching its pid among the running app processes. Only when that name is the package name, or
 * can't be found, does it store itself in instance, initialize LitePal, load a native library,
 * write a test-tag preference, wire ToastUtils to this application and then call
 * AppInitializer.init.
 */
package com.velvavan.tec.app;

import android.app.ActivityManager;
import android.app.Application;
import android.util.Log;

import java.util.List;

import org.litepal.LitePal;

import v5.ActivityLifecycleTracker;
import v5.ApplicationBinder;
import v5.ToastUtils;

import w5.ToastHandler;

import x5.DefaultToastHandler;

import y6.AppInitializer;
import utils.PreferenceHelper;

import app.config.Defaults;

public class MyApp extends Application {

    public static MyApp instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager service = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The returned list can be null, in which case the loop below never runs.
        List<ActivityManager.RunningAppProcessInfo> runningApps = service.getRunningAppProcesses();
        if (runningApps != null) {
            for (ActivityManager.RunningAppProcessInfo app : runningApps) {
                if (app.pid == pid) {
                    processName = app.processName;
                    break;
                }
            }
        }
        // Setup runs only in the process named after the package, so instance stays null in any
        // other process of the app. A process whose name can't be found counts as the main one.
        if (processName == null || processName.equals(getPackageName())) {
            instance = this;
            LitePal.initialize(this);
            Log.d("MyApp", "initLitePal...");
            System.loadLibrary("msaoaidsec");
            // A defaultSize of exactly 1 selects the first tag string; any other value selects the
            // second.
            if (Defaults.defaultSize == 1) {
                PreferenceHelper.putString("sp_key_web_test_tag", "true&true&false");
            } else {
                PreferenceHelper.putString("sp_key_web_test_tag", "false&false&false");
            }

            // Captured before the assignments below so that a handler already set on ToastUtils is
            // kept; DefaultToastHandler is only the fallback when none was set.
            ToastHandler handler = ToastUtils.handler;
            ToastUtils.application = this;
            ToastUtils.binder = new ApplicationBinder();
            ToastUtils.binder.application = ToastUtils.application;

            ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
            if (ToastUtils.application != null) {
                ToastUtils.application.registerActivityLifecycleCallbacks(tracker);
            }
            ToastUtils.handler = handler == null ? new DefaultToastHandler() : handler;
            AppInitializer.init();
        }
    }
}

/*
 * Opens LoadingActivity from the welcome screen for a result under request code 101, the code that
 * WelcomeActivity.onActivityResult checks for; WelcomeActivity runs it as a delayed Handler post.
 */
package com.velvavan.tec.ui.activity.splash;

import android.content.Intent;

import com.velvavan.tec.ui.activity.LoadingActivity;

public final class LoadingLauncher implements Runnable {
    public final WelcomeActivity host;

    public LoadingLauncher(WelcomeActivity host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.startActivityForResult(new Intent(host, LoadingActivity.class), 101);
    }
}

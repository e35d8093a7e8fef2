/*
 * Shared base for MVP activities. onCreate locks portrait, inflates the layout from getLayoutId,
 * binds views, creates the presenter and attaches this activity as its view, starts and binds the
 * chat service, records itself in ActivityStack, runs the init hooks and registers a
 * location-change receiver with itself as listener. onDestroy undoes these: it disposes the
 * presenter's work and detaches the view, unbinds the chat connection recorded in ChatManager,
 * unregisters the receiver, hides the keyboard and leaves ActivityStack. The loading dialog, toast
 * and title helpers serve the BaseView calls made by presenters.
 */
package com.velvavan.tec.base;

import mvp.BaseView;
import mvp.BasePresenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jthealth.healthy.R;
import com.velvavan.tec.chat.ChatManager;
import com.velvavan.tec.chat.ChatService;
import com.velvavan.tec.ui.receiver.LocationChangeReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import v5.ToastUtils;

import x6.LoadingDialog;

import y6.ActivityStack;

public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity
        implements BaseView, ServiceConnection, LocationChangeReceiver.Listener {

    public Toolbar toolbar;
    public TextView titleView;
    public LocationChangeReceiver locationReceiver;
    public LoadingDialog loadingDialog;
    public ChatManager.ChatConnection chatConnection;
    public P presenter;
    /**
     * Accumulates entries from every addParams call; a later map overwrites equal keys, and the
     * same map is returned each time.
     */
    public HashMap<String, Object> params = new HashMap<>();

    public String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    @Override
    public final Map<String, Object> addParams(Map<String, Object> map) {
        params.putAll(map);
        return params;
    }

    @Override
    public final void hideLoading() {
        // Only dismisses a dialog that exists and is showing, so it may be called without a prior
        // showLoading.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final Resources getResources() {
        // A fresh default Configuration is applied on every call, so resources keep default values
        // such as a font scale of 1.0 whatever the device settings are.
        Resources s = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        s.updateConfiguration(configuration, s.getDisplayMetrics());
        return s;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be set before initViews, which looks up the toolbar and title view in
        // it.
        setContentView(getLayoutId());
        initViews();
        presenter = createPresenter();
        if (presenter != null) {
            // The presenter is optional: createPresenter may return null, and onDestroy checks for
            // that.
            presenter.view = (V) this;
        }
        // Start and bind the chat service from the parent activity if there is one
        Activity parent = getParent();
        // An embedded activity binds through its parent activity's context.
        Activity activity = parent == null ? this : parent;
        ChatManager.ChatConnection connection;
        try {
            ContextWrapper wrapper = new ContextWrapper(activity);
            // The service is started explicitly because the bind below passes flags 0, which
            // doesn't create the service on its own.
            wrapper.startService(new Intent(wrapper, ChatService.class));
            ChatManager.ServiceConnectionWrapper serviceConnection = new ChatManager.ServiceConnectionWrapper(this);
            // Only a successful bind is recorded in ChatManager.connections under this wrapper; a
            // failed bind or any exception leaves chatConnection null, so onDestroy has nothing to
            // unbind.
            if (wrapper.bindService(new Intent().setClass(wrapper, ChatService.class), serviceConnection, 0)) {
                ChatManager.connections.put(wrapper, serviceConnection);
                connection = new ChatManager.ChatConnection(wrapper);
            } else {
                connection = null;
            }
        } catch (Exception exception) {
            connection = null;
        }
        chatConnection = connection;
        ActivityStack.Holder.instance.activities.add(this);
        // The hooks run in this fixed order, after the presenter exists; each is empty here for
        // subclasses to override.
        initParams();
        initData();
        initListeners();
        initTasks();
        locationReceiver = new LocationChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LocationChangeReceiver.ACTION_LOCATION_CHANGE);
        registerReceiver(locationReceiver, intentFilter);
        locationReceiver.listener = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Cancels the presenter's pending work and drops its view reference, so results
            // arriving later find no view.
            presenter.disposables.dispose();
            presenter.disposables.clear();
            presenter.view = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (chatConnection != null) {
            // Unbinding goes through the same wrapper context that bound the service.
            ContextWrapper context = chatConnection.context;
            WeakHashMap<Context, ChatManager.ServiceConnectionWrapper> connections = ChatManager.connections;
            ChatManager.ServiceConnectionWrapper serviceConnection = connections.get(context);
            // Unbinds only a connection recorded for this wrapper, and forgets it. service is
            // cleared only when the map holds no entries.
            if (serviceConnection != null) {
                context.unbindService(serviceConnection);
                connections.remove(context);
                if (connections.isEmpty()) {
                    ChatManager.service = null;
                }
            }
            chatConnection = null;
        }
        if (locationReceiver != null) {
            // Paired with the registerReceiver in onCreate; the field is nulled so this runs once.
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
        View currentFocus = getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard if a view still holds focus.
        if (currentFocus != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
        ActivityStack.Holder.instance.activities.remove(this);
    }

    public final void setTitleText(String titleText) {
        // Does nothing unless the layout supplied both the toolbar and the title view.
        if (this.toolbar != null && titleView != null) {
            titleView.setText(titleText);
        }
    }

    public abstract P createPresenter();

    public abstract int getLayoutId();

    public void initViews() {
        this.toolbar = findViewById(R.id.toolbar);
        this.titleView = findViewById(R.id.tv_title);
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public final void showLoading() {
        // The dialog is built lazily on first use, made not cancelable by the user and then
        // reused; show is skipped when it is already visible.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }

    @Override
    public final void showToast(String s) {
        ToastUtils.show(s);
    }

    @Override
    public void showMessage(String s) {
        ToastUtils.show(s);
    }

    public void initParams(){}

    public void initData() {
    }

    public void initListeners(){}

    public void initTasks() {
    }
}

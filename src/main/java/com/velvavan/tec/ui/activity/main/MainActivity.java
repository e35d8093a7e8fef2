/*
 * Hosts the app's main screen. It has a bottom tab bar that switches four fragments in one
 * container, a browser fragment that can take their place, and a header that asks for location
 * permission. initData sets up the location client and a foreground notification for locating in
 * the background, then shows the current tab and asks the presenter to refresh. The presenter
 * calls back through the view methods to run filter words, record activation, connect chat and
 * reveal the consult tab badge. An integer state from getLocationPermissionShown and several
 * preference flags decide whether a tap prompts for permission, opens system settings or shows the
 * header.
 */
package com.velvavan.tec.ui.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jthealth.healthy.R;
import com.velvavan.tec.app.MyApp;
import com.velvavan.tec.base.BaseLocationActivity;
import com.velvavan.tec.chat.ChatManager;
import com.velvavan.tec.model.data.base.ActivateResponse;
import com.velvavan.tec.model.data.base.FilterWordsItem;
import com.velvavan.tec.ui.activity.chat.Chat3Activity;
import com.velvavan.tec.ui.activity.city.CityActivity;
import com.velvavan.tec.ui.fragment.consult.ConsultFragment;
import com.velvavan.tec.ui.fragment.dashboard.DashboardFragment;
import com.velvavan.tec.ui.fragment.home.HomeFragment;
import com.velvavan.tec.ui.fragment.me.MeFragment;

import java.util.List;

import browser.BrowserFragment;
import dialog.DialogBuilder;
import display.DisplayUtils;
import main.MainPresenter;
import main.MainView;
import mvp.BasePresenter;
import mvp.CancelClickListener;
import mvp.ConfirmClickListener;
import text.StringUtils;
import v5.ToastUtils;
import utils.BadgeCache;
import utils.FilterWordsTask;
import utils.ForegroundNotificationBuilder;
import utils.LocationHelper;
import utils.LocationUtils;
import utils.NotificationUtils;
import utils.PermissionUtils;
import utils.PreferenceHelper;

public class MainActivity extends BaseLocationActivity implements MainView, View.OnClickListener {

    /**
     * Index of the selected tab, 0 to 3 (home, dashboard, consult, me). showTab styles the toolbar
     * from this field, not from its argument, so callers set it before calling showTab.
     */
    public int currentTab = 0;
    /**
     * Time in ms of the last back press, 0 before the first. onBackPressed exits only when the
     * next press comes within 2000 ms of it.
     */
    public long lastBackPressTime = 0;
    // ui
    public RadioGroup tabGroup;
    public RadioButton homeTab, dashboardTab, consultTab, meTab, questionTab;
    public Button addressButton;
    public TextView centerTitleView;
    public View topView, topView2;

    public LinearLayout headerPermissionLayout;
    public Button openButton, closeButton;

    // Fragment
    public HomeFragment homeFragment;
    public DashboardFragment dashboardFragment;
    public ConsultFragment consultFragment;
    public MeFragment meFragment;

    public BrowserFragment browserFragment;
    /**
     * True while browserFragment is in the container. onKeyDown then sends the back key to the
     * browser's page history.
     */
    public boolean browserShowing = false;

    /**
     * Hides every tab fragment and removes the browser in one transaction. It then adds the chosen
     * fragment on first use or shows the existing one, so each tab fragment is created once and
     * keeps its state. A position outside 0..3 leaves the container empty. After the commit the
     * toolbar goes back to a plain state and is then adjusted for currentTab.
     */
    public final void showTab(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        hideAllFragments(transaction);

        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.frame_content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;

            case 1:
                if (dashboardFragment == null) {
                    dashboardFragment = new DashboardFragment();
                    transaction.add(R.id.frame_content, dashboardFragment);
                } else {
                    transaction.show(dashboardFragment);
                }
                break;

            case 2:
                if (consultFragment == null) {
                    consultFragment = new ConsultFragment();
                    transaction.add(R.id.frame_content, consultFragment);
                } else {
                    transaction.show(consultFragment);
                }
                break;
            case 3:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    transaction.add(R.id.frame_content, meFragment);
                } else {
                    transaction.show(meFragment);
                }
                break;
        }
        transaction.commit();


        // Resets everything showTitleWithBack may have changed (back arrow, title text, hidden
        // address button) before the per-tab layout is applied.
        toolbar.setNavigationIcon(null);
        topView.setVisibility(View.INVISIBLE);
        topView2.setVisibility(View.INVISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        centerTitleView.setVisibility(View.VISIBLE);
        addressButton.setVisibility(View.GONE);
        centerTitleView.setText("");


        // Chosen by currentTab, not position. Every caller in this class passes currentTab or sets
        // it to the same value first. Tab 3 hides the toolbar and shows topView2. The other tabs
        // show topView and the address button and hide the centre title.
        if (currentTab == 3) {
            toolbar.setVisibility(View.INVISIBLE);

            topView.setVisibility(View.INVISIBLE);
            topView2.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.VISIBLE);
            addressButton.setVisibility(View.VISIBLE);
            centerTitleView.setVisibility(View.INVISIBLE);
        }

        // Recomputed on every tab switch because the permission header can appear only on tabs 0
        // and 1.
        updatePermissionHeader(currentTab);
    }


    /**
     * Tab fragments are only hidden, so they keep their views. The browser fragment is removed and
     * its field cleared, so the next showBrowserFragment always starts a new one, and
     * browserShowing is reset with it. All steps are queued on the caller's transaction and take
     * effect only when that caller commits.
     */
    public final void hideAllFragments(FragmentTransaction transaction) {
        Log.d("MainActivity", "hideFragment...");
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (dashboardFragment != null) {
            transaction.hide(dashboardFragment);
        }
        if (consultFragment != null) {
            transaction.hide(consultFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
        if (browserFragment != null) {
            transaction.remove(browserFragment);
            browserFragment = null;
            browserShowing = false;
        }
    }

    /**
     * Stops early when ensureLocationReady has just shown a location or GPS prompt, so the page
     * opens only on a later attempt. Otherwise it hides the tabs, adds a new BrowserFragment for
     * url with this activity as its listener, and marks the browser as showing. A later tab tap
     * removes it through hideAllFragments.
     */
    public final void showBrowserFragment(String url) {
        Log.d("MainActivity", "showX5BrowserFragment...");

        if(ensureLocationReady()) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragments(transaction);
        browserFragment = new BrowserFragment();
        browserFragment.listener = this;
        browserFragment.url = url;
        transaction.add(R.id.frame_content, browserFragment);
        transaction.commit();

        browserShowing = true;
    }

    /**
     * Uses the same location gate, then opens Chat3Activity directly when notifications are
     * enabled. With notifications off it shows a dialog that back or an outside tap cannot
     * dismiss. Its settings button only opens notification settings, while its consult button
     * opens chat anyway. ChatManager.prepare runs before every start of the chat screen.
     */
    public final void openChatOrNotifySettings() {

        if(ensureLocationReady()) {
            return;
        }

        boolean granted = NotificationUtils.isEnabled(this);
        if (granted) {
            ChatManager.prepare();
            Intent chatIntent = new Intent(this, Chat3Activity.class);
            startActivity(chatIntent);
        } else {
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("消息通知没有开启,为防止您错过重要消息，建议开启通知(设置 - 权限管理 - 显示通知权限 - 允许通知 / 悬浮通知权限 开启)");
            builder.setCancelable(false);
            builder.setPositiveButton("设置", (dialogInterface, i) -> NotificationUtils.openSettings(MainActivity.this));
            builder.setNegativeButton("咨询", (dialogInterface, i) -> {
                ChatManager.prepare();
                Intent chatIntent = new Intent(MainActivity.this, Chat3Activity.class);
                startActivity(chatIntent);
            });
            builder .show();
        }
    }

    @Override
    public final void showWX() {}

    /**
     * The back arrow steps back in the browser's history and does nothing when no browser is
     * shown. showTab undoes the title, the arrow and the hidden address button.
     */
    public final void showTitleWithBack(final String title) {
        centerTitleView.setText(title);

        addressButton.setVisibility(View.GONE);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        toolbar.setNavigationOnClickListener(view -> {
            if (browserFragment != null) {
                browserFragment.goBack();
            }
        });
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * Binds the views, then applies the stored permission state. State 1 is reset to 0, so
     * ensureLocationReady may request permission again this session. State 2 turns the header on
     * unless the user closed it with btn_close. gps_switch_status_show is set true here, so the
     * GPS dialog in ensureLocationReady is enabled again on every creation.
     */
    @Override
    public final void initParams() {
        tabGroup = findViewById(R.id.bt_group);
        homeTab = findViewById(R.id.bt_home);
        dashboardTab = findViewById(R.id.bt_dash_board);
        consultTab = findViewById(R.id.bt_consult);
        meTab = findViewById(R.id.bt_me);
        questionTab = findViewById(R.id.bt_question);
        addressButton = findViewById(R.id.bt_address);

        centerTitleView = findViewById(R.id.tv_title_center);

        headerPermissionLayout = findViewById(R.id.header_permission_layout);
        openButton = findViewById(R.id.btn_open);
        closeButton = findViewById(R.id.btn_close);

        topView = findViewById(R.id.top_view);
        topView2 = findViewById(R.id.top_view_2);

        int locationPermissionShown = getLocationPermissionShown();
        if (locationPermissionShown == 1) {
            setLocationPermissionShown(0);
        } else if(locationPermissionShown == 2) {
            boolean headerPermissionLayoutClose = PreferenceHelper.getBoolean("header_permission_layout_close", false);
            if (!headerPermissionLayoutClose) {
                setHeaderPermissionLayoutShown(true);
            }
        }
        PreferenceHelper.putBoolean("gps_switch_status_show", true);
    }

    @Override
    public final void initListeners() {
        homeTab.setOnClickListener(this);
        dashboardTab.setOnClickListener(this);
        consultTab.setOnClickListener(this);
        meTab.setOnClickListener(this);
        questionTab.setOnClickListener(this);
        addressButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, CityActivity.class);
            startActivity(intent);
        });

        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Waits for the first global layout so the badge is attached to a tab that has been laid
        // out. The listener removes itself, so this runs once per activity instance.
        consultTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("UnsafeOptInUsageError")
            @Override
            public void onGlobalLayout() {
                int id = consultTab.getId();
                // BadgeCache keys badges by view id, so a tab without an id cannot be stored.
                if (id == View.NO_ID) {
                    throw new IllegalArgumentException(id + " is not a valid view id");
                }
                // The cache is shared, so a recreated activity reuses the stored badge and
                // attaches it to the new tab view. New badges are red with white text capped at 3
                // characters, offset 16 dp horizontally and 5 dp vertically.
                SparseArray<BadgeDrawable> badges = BadgeCache.badges;
                BadgeDrawable badge = badges.get(id);
                // first layout: create the consult tab badge, hidden until needed
                if (badge == null) {
                    badge = BadgeDrawable.create(MainActivity.this);
                    badge.setBadgeGravity(BadgeDrawable.TOP_END);
                    badge.setBackgroundColor(Color.RED);
                    badge.setBadgeTextColor(Color.WHITE);
                    int horizontalOffset = DisplayUtils.dp2px(MainActivity.this, 16.0F);
                    badge.setHorizontalOffset(horizontalOffset);
                    int verticalOffset = DisplayUtils.dp2px(MainActivity.this, 5.0F);
                    badge.setVerticalOffset(verticalOffset);
                    badge.setMaxCharacterCount(3);
                    badge.invalidateSelf();
                    badge.setVisible(false);
                    badges.put(id, badge);
                }
                BadgeUtils.attachBadgeDrawable(badge, consultTab);
                // Hidden again even when taken from the cache, so a badge shown in an earlier
                // instance starts hidden. Only showConsultBadge makes it visible.
                badge.setVisible(false);
                badge.invalidateSelf();
                consultTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public final void initTasks() {
        // Sizes top_view as the status bar, moves the toolbar below it and uses dark status bar
        // icons. keyboardEnable lets the layout adjust for the soft keyboard.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorPrimary)
                .titleBarMarginTop(R.id.toolbar)
                .statusBarView(R.id.top_view)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Order matters here. Privacy consent for the location SDK is given before the helper and its
     * client are used. The listener is registered and foreground mode is enabled before start, so
     * the first fix reaches handleLocationSuccess. Only then is the current tab shown and the
     * presenter refreshed.
     */
    @Override
    public final void initData() {

        LocationClient.setAgreePrivacy(true);
        if (this.locationHelper == null) {
            this.locationHelper = new LocationHelper(MyApp.instance);
        }

        LocationClient locationClient = this.locationHelper.locationClient;
        if (locationClient != null && locationListener != null) {
            locationClient.registerLocationListener(locationListener);
        }

        PreferenceHelper.putLong("location_pcd_refresh_time", 0L);

        //开启后台定位
        int notifyID = 1;
        // From API level O onward the notification comes from ForegroundNotificationBuilder. Older
        // levels build it here, with a content intent that opens BaseLocationActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.notification = new ForegroundNotificationBuilder(this)
                    .setTitle(getResources().getString(com.bun.miitmdid.R.string.app_name))
                    .build();
        } else {
            Intent nfIntent = new Intent(this, BaseLocationActivity.class);
            PendingIntent intent=PendingIntent.getActivity(this, 0, nfIntent, 0);
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentIntent(intent)
                    .setContentTitle(getResources().getString(com.bun.miitmdid.R.string.app_name))
                    .setSmallIcon(R.drawable.icon_logo)
                    .setContentText("正在后台定位")
                    .setWhen(System.currentTimeMillis());
            this.notification = builder.build();
        }
        // Replaces the defaults set by either branch, leaving only the default sound.
        this.notification.defaults = Notification.DEFAULT_SOUND;

        if(locationHelper!=null) {
            LocationClient locClient = locationHelper.locationClient;
            if(locClient != null) {
                // Lets the client keep locating while the app is in the background, showing this
                // notification under id 1.
                locClient.enableLocInForeground(notifyID, notification);
            }
        }

        if(locationHelper!=null) {
            LocationClient locClient = locationHelper.locationClient;
            // start is skipped when the client is already running, for example when an existing
            // helper was reused.
            if(locClient != null && !locClient.isStarted()) {
                locClient.start();
            }
        }

        // The first tab shown is whatever currentTab holds, 0 on a new instance.
        showTab(currentTab);
        MainPresenter presenter = (MainPresenter) this.presenter;
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * Hands a non-empty word list to FilterWordsTask; a null or empty list skips it. In both cases
     * chat is set to type 1 and connected with the presenter as callback, but only for a logged-in
     * user. onChatInit repeats the same connection step.
     */
    @Override
    public final void onFilterWordsLoaded(List<FilterWordsItem> list) {
        if (list != null && list.size() > 0) {
            FilterWordsTask task = new FilterWordsTask(list);
            task.execute();
        }

        MainPresenter presenter = (MainPresenter) this.presenter;
        if (presenter != null) {
            presenter.chatType = 1;
            if (LocationUtils.isLoggedIn()) {
                ChatManager.connect(1, presenter);
            }
        }
    }

    /**
     * When info is present, marks the app as activated and stores the user id. presenter.refresh
     * runs even when info is null.
     */
    @Override
    public final void onActivated(ActivateResponse.ActivateInfo info) {

        if(info!=null) {
            long userId = info.getUser_id();
            PreferenceHelper.putBoolean("app_activate", true);
            PreferenceHelper.putLong("user_id", userId);
        }

        MainPresenter presenter = (MainPresenter) this.presenter;
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public final void onChatInit() {
        MainPresenter presenter = (MainPresenter) this.presenter;
        if (presenter != null) {
            presenter.chatType = 1;
            if (LocationUtils.isLoggedIn()) {
                ChatManager.connect(1, presenter);
            }
        }
    }

    /**
     * Depends on the badge the layout listener put into BadgeCache. A call before the consult
     * tab's first layout finds no badge.
     */
    @Override
    public final void showConsultBadge() {
        BadgeDrawable bd = BadgeCache.badges.get(consultTab.getId());
        bd.setVisible(true);
        bd.invalidateSelf();
    }

    /**
     * Tab buttons store the index before calling showTab so the toolbar matches. bt_question
     * re-shows the current tab, which also removes any browser page. It then opens chat without
     * the location and notification checks of openChatOrNotifySettings.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bt_home:
                this.currentTab = 0;
                showTab(0);
                break;

            case R.id.bt_dash_board:
                this.currentTab = 1;
                showTab(1);
                break;

            case R.id.bt_consult:
                this.currentTab = 2;
                showTab(2);
                break;

            case R.id.bt_me:
                this.currentTab = 3;
                showTab(3);
                break;

            case R.id.bt_question:
                showTab(this.currentTab);
                Intent intent = new Intent(MainActivity.this, Chat3Activity.class);
                startActivity(intent);
                break;

            // Adjusts the state before requestLocationPermission reads it. State 1 becomes 0.
            // State 3 becomes 2 when permission is missing. Example: state 3 with permission
            // revoked becomes 2, so the system app settings page opens. State 1 becomes 0, so the
            // explanation dialog and the permission request follow.
            case R.id.btn_open:
                int locationPermissionShown = getLocationPermissionShown();
                if (locationPermissionShown == 1) {
                    setLocationPermissionShown(0);
                } else if(locationPermissionShown == 3) {
                    boolean isGranted = LocationUtils.isLocationPermissionGranted(this);
                    if(!isGranted) {
                        setLocationPermissionShown(2);
                    }
                }
                requestLocationPermission();
                break;

            // The closed flag is persisted, so updatePermissionHeader keeps the header hidden on
            // every tab and after a restart, and initParams also honours it.
            case R.id.btn_close:
                PreferenceHelper.putBoolean("header_permission_layout_close", true);
                setHeaderPermissionLayoutShown(false);
                updatePermissionHeader(currentTab);
                break;

            default:
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        // Example: a first press at 10000 ms with lastBackPressTime 0 fails the 2000 ms window and
        // shows the toast. A second press at 11500 ms falls inside 12000 and closes the screen
        // through super. The time is updated in both branches, so each press starts a new window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the browser is shown, the back key only steps back in the page. It is consumed and
        // never reaches the superclass.
        if (browserShowing && keyCode == KeyEvent.KEYCODE_BACK) {
            if (browserFragment != null) {
                browserFragment.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result for request code 100 shows the toast. Every other result is only
        // passed to super.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 100) {
            ToastUtils.show("取消了安装");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        String address = PreferenceHelper.getString("address", "");
        // A stored address with a missing part contains "null", for example "null null" from
        // handleLocationSuccess. It is shown as the placeholder instead.
        if (TextUtils.isEmpty(address) || address.contains("null")) {
            address = "选择地区";
        }
        addressButton.setText(address);
    }

    /**
     * Calls the base handler first. When isVirtualAddress is set, the button keeps its current
     * text. Otherwise it shows city and district joined by a space, and onResume may later replace
     * that with the stored address.
     */
    @Override
    public final void handleLocationSuccess(BDLocation bdLocation) {
        super.handleLocationSuccess(bdLocation);
        if (isVirtualAddress) {
            return;
        }

        String address = bdLocation.getCity() + " " + bdLocation.getDistrict();
        addressButton.setText(address);
    }

    /**
     * Returns true when it has just shown a prompt, telling the caller to stop; false lets the
     * caller go on. Granted permission with GPS on returns false. Granted with GPS off and
     * gps_switch_status_show true shows the GPS dialog and returns true. Granted with GPS off and
     * the flag false returns false. Not granted with state 0 starts requestLocationPermission and
     * returns true. Not granted with any other state returns false, so the action goes on without
     * location.
     */
    public final boolean ensureLocationReady() {
        boolean locationPermitted = LocationUtils.isLocationPermissionGranted(MainActivity.this);
        boolean gpsEnabled = LocationUtils.isGpsEnabled(MainActivity.this);
        if(locationPermitted) {
            if(!gpsEnabled) {
                boolean alert = PreferenceHelper.getBoolean("gps_switch_status_show", true);
                if(alert) {
                    ImageView img = new ImageView(MainActivity.this);
                    img.setImageResource(R.drawable.icon_loading_disprivacy);
                    DialogBuilder dialog = new DialogBuilder(MainActivity.this);
                    dialog.setTitle("温馨提示");
                    dialog.setView(img);
                    dialog.setMessage("需要打开系统定位开关,用于为您精准推荐附近的医生！");
                    dialog.setCancelable(false);
                    dialog.setNegativeButton("取消", new CancelClickListener(this));
                    dialog.setPositiveButton("确定", new ConfirmClickListener(this));
                    dialog.show();

                    return true;
                }
            }
        } else {
            int locationPermissionShown = getLocationPermissionShown();
            if(locationPermissionShown==0) {
                requestLocationPermission();
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses by the stored state. State 1 does nothing. State 2 opens the system details page for
     * this package, where permission can be granted by hand. Any other value shows an explanation
     * dialog and requests locationPermissions at the same time.
     */
    public final void requestLocationPermission() {
        int locationPermissionShown = getLocationPermissionShown();
        if (locationPermissionShown == 1) {
            return;
        } else if (locationPermissionShown == 2) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse(StringUtils.newBuilder("package:").append(getPackageName()).toString());
            intent.setData(uri);
            startActivity(intent);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.Dialog);
            final AlertDialog dialog = builder.create();
            LayoutInflater inflater = getLayoutInflater();
            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_layout_permission_2, null);
            TextView title = view.findViewById(R.id.tv_title);
            title.setText(getString(R.string.location_user_tip));
            TextView content = view.findViewById(R.id.tv_content);
            content.setText(getString(R.string.location_desc_user_tip));
            ImageView imageView = view.findViewById(R.id.iv_photo);
            imageView.setImageResource(R.drawable.icon_logo);
            dialog.setView(view);
            Window window = dialog.getWindow();
            // Places the explanation dialog at the top of the screen, offset 30 px down.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP;
            lp.y = 30;
            window.setAttributes(lp);
            Drawable drawable = getResources().getDrawable(R.drawable.shape_bg_permission_dialog_view);
            window.setBackgroundDrawable(drawable);
            dialog.show();
            // Both callbacks dismiss the dialog. A full grant stores state 2 and turns the header
            // flag off. A denied or partial result stores 1, which makes later calls do nothing
            // until initParams or btn_open resets it to 0. onGranted stores 3 and refreshes the
            // header. Whichever callback runs last decides the stored state.
            PermissionUtils.request(MainActivity.this, new PermissionUtils.Callback() {
                @Override
                public void onResult(List<String> permissions, boolean isAllGranted) {
                    if (isAllGranted) {
                        setLocationPermissionShown(2);
                        setHeaderPermissionLayoutShown(false);
                        updatePermissionHeader(currentTab);
                    } else {
                        setLocationPermissionShown(1);
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onGranted() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    setLocationPermissionShown(3);
                    updatePermissionHeader(currentTab);
                }
            }, locationPermissions);
        }
    }

    /**
     * Checks in order: the closed flag wins, then the show flag (default true), then the tab. Only
     * tabs 0 and 1 show the header, and only while location permission is missing. Example: tab 1
     * with both flags at their defaults and permission denied gives VISIBLE; the same on tab 2
     * gives GONE.
     */
    public final void updatePermissionHeader(int tab) {
        boolean headerPermissionLayoutClose = PreferenceHelper.getBoolean("header_permission_layout_close", false);
        if(headerPermissionLayoutClose) {
            headerPermissionLayout.setVisibility(View.GONE);
            return;
        }

        boolean headerPermissionLayoutShow = PreferenceHelper.getBoolean("header_permission_layout_show", true);
        if (!headerPermissionLayoutShow) {
            headerPermissionLayout.setVisibility(View.GONE);
            return;
        }

        if (tab == 0 || tab == 1) {
            boolean isGranted = LocationUtils.isLocationPermissionGranted(this);
            if (!isGranted) {
                headerPermissionLayout.setVisibility(View.VISIBLE);
            } else {
                headerPermissionLayout.setVisibility(View.GONE);
            }
        } else {
            headerPermissionLayout.setVisibility(View.GONE);
        }
    }
}

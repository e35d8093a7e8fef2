/*
 * Builds the settings screen. initParams looks up the row views and chooses which rows show by
 * Defaults.defaultSize, initData restores the personalised-recommendation switch from preferences,
 * and initListeners sends every row click to onClick, which opens the matching screen or shows a
 * toast. The recommendation preference is shared with RecommendCheckListener: clicking the row
 * flips the switch using the stored value, and the switch listener writes the new value back.
 * Three rows open AgreementActivity and differ only in the params_flag extra.
 */
package com.velvavan.tec.ui.activity.setting;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import network.NetworkUtils;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jthealth.healthy.R;
import com.velvavan.tec.base.BackBaseActivity;
import com.velvavan.tec.ui.activity.aboutUs.AboutUsActivity;
import com.velvavan.tec.ui.activity.agreement.AgreementActivity;
import com.velvavan.tec.ui.activity.feedback.FeedBackActivity;
import com.velvavan.tec.ui.activity.permission.PermissionManagerActivity;
import com.velvavan.tec.ui.activity.report.ReportInformationActivity;
import com.velvavan.tec.ui.widget.LocalItemView;
import com.velvavan.tec.ui.widget.MultiItemLinearLayout;

import app.config.Defaults;

import dialog.DialogBuilder;

import city.CityPresenter;

import dialog.DialogOkListener;

import v5.ToastUtils;

import utils.PreferenceHelper;

import mvp.BasePresenter;

public class SettingsActivity extends BackBaseActivity implements View.OnClickListener {

    /**
     * Labels for the single-choice location dialog; index 0 is preselected each time it opens.
     */
    public CharSequence[] addressItems =
            {
                    "swt", "kst","e聊"
            };
    public String[] loType = new String[]{"31.24069,121.526453,139号,乳山路,浦东新区,上海市,上海市",
            "91.080909,29.661167,,八一北路,城关区,拉萨市,西藏自治区",
            "112.689083,39.771549,,,山阴县,朔州市,山西省"};
    public LocalItemView aboutUsItem;
    public LocalItemView userAgreementItem;
    public LocalItemView privacyPolicyItem;
    public LinearLayout recommendLayout;
    public LocalItemView feedbackItem;
    public LocalItemView clearCacheItem;
    public LocalItemView versionUpdateItem;
    public MultiItemLinearLayout addressLayout;
    public LocalItemView permissionManagerItem;
    public LocalItemView businessQualificationsItem;
    public LocalItemView informationItem;
    public SwitchMaterial personalizeSwitch;


    public static final int DEFAULT_CODE = 0;
    public Notification notification;
    public NotificationManager notificationManager;

    public SettingsActivity() {
        new Handler() {

            @Override
            public final void handleMessage(Message msg) {
                // 处理消息
                switch (msg.what) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        break;
                    }
                    case 2:
                        break;
                    case 3:
                        // 通知栏上显示的百分比
                        if (notificationManager != null && notification != null) {
                            notification.contentView.setTextViewText(R.id.content_view_text_rate, msg.arg1 + "%");
                            // 更新通知栏百分比和进度条
                            notification.contentView.setProgressBar(R.id.content_view_progress_1, 100, msg.arg1, false);
                            // 发出状态栏通知
                            notificationManager.notify(DEFAULT_CODE, notification);
                        }
                        break;
                    case 4: {
                        break;
                    }

                    default:
                        Toast.makeText(SettingsActivity.this, "当前版本已经是最新版本", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        };
    }

    @Override
    public final BasePresenter createPresenter() {
        return new CityPresenter();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_settings;
    }


    @Override
    public final void initParams() {
        aboutUsItem = findViewById(R.id.liv_about_us);
        userAgreementItem = findViewById(R.id.liv_user_agreement);
        privacyPolicyItem = findViewById(R.id.liv_privacy_policy);
        recommendLayout = findViewById(R.id.liv_recommend);
        feedbackItem = findViewById(R.id.liv_feedback);
        clearCacheItem = findViewById(R.id.liv_clear_cache);
        versionUpdateItem = findViewById(R.id.liv_version_update);
        addressLayout = findViewById(R.id.multi_address);

        // The address row is hidden right after the lookup, so its item listener from
        // initListeners can't be reached from the screen until the row is shown again.
        addressLayout.setVisibility(View.GONE);
        permissionManagerItem = findViewById(R.id.liv_permission_manager);
        personalizeSwitch= findViewById(R.id.switch_personalize);
        businessQualificationsItem = findViewById(R.id.liv_business_qualifications);
        informationItem = findViewById(R.id.liv_information);

        // Starting state: about-us shown and report-information hidden; the branches below then
        // change rows per defaultSize.
        aboutUsItem.setVisibility(View.VISIBLE);
        informationItem.setVisibility(View.GONE);
        // For 7 or 8 the report entry replaces about-us; for 1 or 6 the report entry shows and
        // feedback is hidden; for 4 the report entry shows and business qualifications are hidden.
        if(Defaults.defaultSize==8||Defaults.defaultSize==7){
            aboutUsItem.setVisibility(View.GONE);
            informationItem.setVisibility(View.VISIBLE);
        }else if(Defaults.defaultSize==1||Defaults.defaultSize==6){
            informationItem.setVisibility(View.VISIBLE);
            feedbackItem.setVisibility(View.GONE);
        }else if(Defaults.defaultSize==4){
            informationItem.setVisibility(View.VISIBLE);
            businessQualificationsItem.setVisibility(View.GONE);
        }else {
            businessQualificationsItem.setVisibility(View.VISIBLE);
        }
        businessQualificationsItem.setVisibility(View.GONE);

    }

    @Override
    public final void initData() {
        setTitleText(getResources().getString(R.string.menu_settings));
        // Falls back to false when the key was never written, so a fresh install starts with the
        // switch off.
        boolean status = PreferenceHelper.getBoolean("personalized_recommendations",false);
        Log.d("Setting", "initData: status=" + status);
        personalizeSwitch.setChecked(status);
    }


    @Override
    public final void initListeners() {
        aboutUsItem.setOnClickListener(this);
        userAgreementItem.setOnClickListener(this);
        privacyPolicyItem.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        versionUpdateItem.setOnClickListener(this);
        permissionManagerItem.setOnClickListener(this);
        businessQualificationsItem.setOnClickListener(this);
        informationItem.setOnClickListener(this);
        // Inside this anonymous class, this is the ItemClickListener, so that listener, not the
        // activity, is what DialogOkListener receives.
        addressLayout.setOnItemClickListener(new LocalItemView.ItemClickListener() {
            @Override
            public final void onItemClick() {
                DialogBuilder builder = new DialogBuilder(SettingsActivity.this);
                // 标题
                builder.params.mTitle = "地理位置";
                builder.setPositiveButton("确定", new DialogOkListener(this));
                builder.setNegativeButton("取消", null);
                // 单选列表：默认选中第一项，不设置选项点击监听
                AlertController.AlertParams params = builder.params;
                params.mItems = addressItems;
                params.mOnClickListener = null;
                params.mCheckedItem = 0;
                params.mIsSingleChoice = true;
                builder.show();
            }
        });
        // Every change of checked state, whether from a tap on the switch or from setChecked in
        // onClick, is saved by this listener.
        personalizeSwitch.setOnCheckedChangeListener(new RecommendCheckListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liv_about_us:
                Intent aboutUsIntent = new Intent(SettingsActivity.this, AboutUsActivity.class);
                startActivity(aboutUsIntent);
                break;

            // AgreementActivity is opened for three rows and told apart only by params_flag: 3
            // here, 1 for the user-agreement row, 2 for the privacy-policy row.
            case R.id.liv_business_qualifications:
                Intent businessQualificationsIntent = new Intent(SettingsActivity.this, AgreementActivity.class);
                businessQualificationsIntent.putExtra("params_flag", 3);
                startActivity(businessQualificationsIntent);
                break;

            case R.id.liv_user_agreement:
                Intent userAgreementIntent = new Intent(SettingsActivity.this, AgreementActivity.class);
                userAgreementIntent.putExtra("params_flag", 1);
                startActivity(userAgreementIntent);
                break;

            case R.id.liv_privacy_policy:
                Intent privacyIntent = new Intent(SettingsActivity.this, AgreementActivity.class);
                privacyIntent.putExtra("params_flag", 2);
                startActivity(privacyIntent);
                break;

            case R.id.liv_information:
                Intent informationIntent = new Intent(SettingsActivity.this, ReportInformationActivity.class);
                startActivity(informationIntent);
                break;

            case R.id.liv_recommend:
                // Reads the stored flag, not the switch, and sets the opposite. For example,
                // stored false leads to setChecked(true), RecommendCheckListener writes true, and
                // the next click flips it back.
                boolean status = PreferenceHelper.getBoolean("personalized_recommendations",false);
                personalizeSwitch.setChecked(!status);
                break;

            case R.id.liv_feedback:
                Intent feedbackIntent = new Intent(SettingsActivity.this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                break;

            case R.id.liv_clear_cache:
                ToastUtils.show("完成清理");
                break;

            case R.id.liv_version_update:
                // Offline shows the check-network toast; otherwise the already-latest toast.
                if (!NetworkUtils.isNetworkConnected(SettingsActivity.this)) {
                    ToastUtils.show("请检查网络");
                } else {
                    ToastUtils.show("已经是最新版本了！");
                }
                break;

            case R.id.liv_permission_manager:
                Intent permissionManagerIntent = new Intent(SettingsActivity.this, PermissionManagerActivity.class);
                startActivity(permissionManagerIntent);
                break;
            default:
                break;
        }
    }

}

/*
 * Builds a two-column province and city picker from parallel string-array resources, preselects
 * the entries that match the picker's current province and city, and shows the stored location
 * text with a button to turn on or refresh location. initParams fills the picker's name and code
 * tables and its province-to-cities map, inflates the list layout into the picker, then attaches
 * the adapters and click listeners. It also registers a receiver for the location-change
 * broadcast, which onDestroy unregisters. The button label is rechecked on every resume, and a
 * click leads to one of three outcomes depending on permission and GPS state: refresh the text,
 * show a prompt dialog, or open the app's settings.
 */
package com.velvavan.tec.ui.activity.city;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import com.jthealth.healthy.R;
import com.velvavan.tec.base.BackBaseActivity;
import com.velvavan.tec.ui.receiver.BaiduLocationChangeReceiver;
import com.velvavan.tec.ui.widget.CityPicker;

import mvp.BasePresenter;
import text.StringUtils;
import dialog.DialogBuilder;
import mvp.CancelClickListener;
import city.CityPresenter;
import mvp.ConfirmClickListener;
import adapter.CityListAdapter;
import picker.CityItemClickListener;
import picker.CityProvinceClickListener;

import utils.LocationUtils;
import utils.PreferenceHelper;

/**
 * Receives location-change callbacks because initParams sets this activity as the listener of the
 * receiver it registers.
 */
public class CityActivity extends BackBaseActivity implements BaiduLocationChangeReceiver.LocationListener {
    public TextView locationButton;
    public TextView currentCityText;
    public CityPicker cityPicker;
    /**
     * Stays non-null from initParams until onDestroy, which uses the null check to unregister only
     * once.
     */
    public BaiduLocationChangeReceiver baiduLocationReceiver;

    @Override
    public final BasePresenter createPresenter() {
        return new CityPresenter();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    public final void initParams() {
        cityPicker = findViewById(R.id.city_picker);
        currentCityText = findViewById(R.id.tv_current_city);
        locationButton = findViewById(R.id.tv_open);

        // The picker must have its activity set before the resource loads below, which read
        // strings through cityPicker.context.
        cityPicker.setActivity(this);
        // provinceNames and provinceCodes are paired by index, so entry i of each resource must
        // describe the same province.
        cityPicker.provinceNames = cityPicker.context.getResources().getStringArray(R.array.cities);
        cityPicker.provinceCodes = cityPicker.context.getResources().getStringArray(R.array.cities_code);
        // Row i is paired with provinceNames[i] only by position, so this order must follow
        // R.array.cities; 34 rows are listed, so the province array must not be longer than that.
        cityPicker.cityNames = new String[][]{cityPicker.context.getResources().getStringArray(R.array.city_beijing_child),
                cityPicker.context.getResources().getStringArray(R.array.city_shanghai_child),
                cityPicker.context.getResources().getStringArray(R.array.city_tianjin_child),
                cityPicker.context.getResources().getStringArray(R.array.city_guangdong_child),
                cityPicker.context.getResources().getStringArray(R.array.city_fujian_child),
                cityPicker.context.getResources().getStringArray(R.array.city_hainan_child),
                cityPicker.context.getResources().getStringArray(R.array.city_anhui_child),
                cityPicker.context.getResources().getStringArray(R.array.city_guizhou_child),
                cityPicker.context.getResources().getStringArray(R.array.city_gansu_child),
                cityPicker.context.getResources().getStringArray(R.array.city_guangxi_child),
                cityPicker.context.getResources().getStringArray(R.array.city_hebei_child),
                cityPicker.context.getResources().getStringArray(R.array.city_henan_child),
                cityPicker.context.getResources().getStringArray(R.array.city_heilongjiang_child),
                cityPicker.context.getResources().getStringArray(R.array.city_hubei_child),
                cityPicker.context.getResources().getStringArray(R.array.city_hunan_child),
                cityPicker.context.getResources().getStringArray(R.array.city_jilin_child),
                cityPicker.context.getResources().getStringArray(R.array.city_jiangsu_child),
                cityPicker.context.getResources().getStringArray(R.array.city_jiangxi_child),
                cityPicker.context.getResources().getStringArray(R.array.city_liaoning_child),
                cityPicker.context.getResources().getStringArray(R.array.city_neimenggu_child),
                cityPicker.context.getResources().getStringArray(R.array.city_ningxia_child),
                cityPicker.context.getResources().getStringArray(R.array.city_qinghai_child),
                cityPicker.context.getResources().getStringArray(R.array.city_shandong_child),
                cityPicker.context.getResources().getStringArray(R.array.city_shanxi_child),
                cityPicker.context.getResources().getStringArray(R.array.city_shanxi_sx_child),
                cityPicker.context.getResources().getStringArray(R.array.city_sichuan_child),
                cityPicker.context.getResources().getStringArray(R.array.city_xizang_child),
                cityPicker.context.getResources().getStringArray(R.array.city_xinjiang_child),
                cityPicker.context.getResources().getStringArray(R.array.city_yunnan_child),
                cityPicker.context.getResources().getStringArray(R.array.city_zhejiang_child),
                cityPicker.context.getResources().getStringArray(R.array.city_chongqing_child),
                cityPicker.context.getResources().getStringArray(R.array.city_xianggang_child),
                cityPicker.context.getResources().getStringArray(R.array.city_taiwan_child),
                cityPicker.context.getResources().getStringArray(R.array.city_aomen_child)};
        // Built in the same row order as cityNames, so cityCodes[i][j] is the code for
        // cityNames[i][j].
        cityPicker.cityCodes = new String[][]{cityPicker.context.getResources().getStringArray(R.array.city_beijing_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_shanghai_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_tianjin_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_guangdong_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_fujian_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_hainan_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_anhui_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_guizhou_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_gansu_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_guangxi_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_hebei_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_henan_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_heilongjiang_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_hubei_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_hunan_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_jilin_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_jiangsu_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_jiangxi_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_liaoning_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_neimenggu_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_ningxia_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_qinghai_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_shandong_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_shanxi_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_shanxi_sx_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_sichuan_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_xizang_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_xinjiang_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_yunnan_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_zhejiang_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_chongqing_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_xianggang_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_taiwan_child_code),
                cityPicker.context.getResources().getStringArray(R.array.city_aomen_child_code)};

        // Map each province to its cities
        int provinceCount = cityPicker.provinceNames.length;
        // Keys the map by display name, so if a province name appears twice, the later row
        // replaces the earlier one.
        for (int i = 0; i < provinceCount; i++) {
            cityPicker.provinceCityMap.put(cityPicker.provinceNames[i], cityPicker.cityNames[i]);
        }

        // Preselect the current province and city
        cityPicker.displayedProvinces = cityPicker.provinceNames;
        int displayedCount = cityPicker.displayedProvinces.length;
        // Stops at the first province equal to currentProvince; if currentProvince is null, equals
        // never matches and provinceIndex keeps its prior value.
        for (int i = 0; i < displayedCount; i++) {
            if (cityPicker.displayedProvinces[i].equals(cityPicker.currentProvince)) {
                cityPicker.provinceIndex = i;
                break;
            }
        }
        // For example, if currentProvince equals displayedProvinces[2], provinceIndex becomes 2,
        // and the loop below scans that province's cities for currentCity.
        int provinceIndex = cityPicker.provinceIndex;
        if (provinceIndex >= 0) {
            String province = cityPicker.displayedProvinces[provinceIndex];
            String[] provinceCities = cityPicker.provinceCityMap.get(province);
            int cityCount = provinceCities.length;
            for (int i = 0; i < cityCount; i++) {
                String city = provinceCities[i];
                String currentCity = cityPicker.currentCity;
                // The null check lets a known province be preselected even when no current city is
                // set; in that case cityIndex is left unchanged.
                if (currentCity != null && city.equals(currentCity)) {
                    cityPicker.cityIndex = i;
                    break;
                }
            }
        }

        // Passing the picker as the root attaches the inflated layout to it, and the returned view
        // is the picker itself, so the two lists are found inside it.
        View view = LayoutInflater.from(cityPicker.context).inflate(R.layout.layout_choose_city, cityPicker);
        cityPicker.provinceList = view.findViewById(R.id.lv_left);
        cityPicker.cityList = view.findViewById(R.id.lv_right);
        CityListAdapter provinceAdapter = new CityListAdapter(cityPicker.context, cityPicker.displayedProvinces, Boolean.FALSE);
        // Highlights the matched province row; the same index later picks which city list to show.
        provinceAdapter.selectedPosition = cityPicker.provinceIndex;
        cityPicker.provinceList.setAdapter(provinceAdapter);
        String[] emptyCities = new String[0];
        int selectedProvince = cityPicker.provinceIndex;
        // The city column is filled whenever a province was matched. If no city matched,
        // cityIndex stays negative and no city starts selected.
        String[] selectedCities = selectedProvince >= 0
                ? cityPicker.provinceCityMap.get(cityPicker.displayedProvinces[selectedProvince]) : emptyCities;
        // The two adapters differ only in the Boolean flag, TRUE for the city column and FALSE for
        // the province column.
        CityListAdapter cityAdapter = new CityListAdapter(cityPicker.context, selectedCities, Boolean.TRUE);
        cityPicker.cityAdapter = cityAdapter;
        cityAdapter.selectedPosition = cityPicker.cityIndex;
        cityPicker.cityList.setAdapter(cityAdapter);
        // The province listener gets the province adapter so it can update that adapter when a
        // different province is tapped.
        cityPicker.provinceList.setOnItemClickListener(new CityProvinceClickListener(cityPicker, provinceAdapter));
        cityPicker.cityList.setOnItemClickListener(new CityItemClickListener(cityPicker));

        // The receiver is created on each initParams and removed only in onDestroy, so the two
        // must stay paired.
        baiduLocationReceiver = new BaiduLocationChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BaiduLocationChangeReceiver.ACTION_BAIDU_LOCATION_CHANGE);
        registerReceiver(baiduLocationReceiver, intentFilter);
        // The listener is set after registration, but broadcasts for a receiver registered this
        // way are delivered on the main thread, so none can be handled before this line runs.
        baiduLocationReceiver.listener = this;
    }

    @Override
    public final void onDestroy() {
        // Setting the field to null after unregistering keeps a second pass from unregistering the
        // same receiver twice.
        super.onDestroy();

        if (baiduLocationReceiver != null) {
            unregisterReceiver(baiduLocationReceiver);
            baiduLocationReceiver = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rechecked on every resume so the label reflects a permission granted or revoked in
        // system settings while the user was away.
        updateLocationButton();
    }

    @Override
    public final void initData() {
        setTitleText("选择地区");
        // Only the text is refreshed here; the picker's preselection in initParams does not read
        // this stored value.
        updateCurrentCity();
    }

    public final void updateCurrentCity() {
        // Reads the stored "address" preference, passing a fallback text that says no location was
        // obtained.
        String currentCity = PreferenceHelper.getString("address", "未获取到定位");
        currentCityText.setText("当前定位 : " + currentCity);
    }

    public final void updateLocationButton() {
        if (LocationUtils.isLocationPermissionGranted(this)) {
            locationButton.setText("刷新定位");
        } else {
            locationButton.setText("开启定位");
        }
    }

    @Override
    public final void initListeners() {
        // Three outcomes: with permission and GPS on, refresh the text; with permission but GPS
        // off, show a prompt; without permission, open the app's settings.
        locationButton.setOnClickListener(view -> {
            if (LocationUtils.isLocationPermissionGranted(this)) {
                if (LocationUtils.isGpsEnabled(this)) {
                    // Only re-reads the stored address; it does not start a new location request
                    // itself.
                    updateCurrentCity();
                } else {
                    // The image is shown as the dialog's custom view above the message.
                    ImageView imageView = new ImageView(this);
                    imageView.setImageResource(R.drawable.icon_loading_disprivacy);
                    DialogBuilder builder = new DialogBuilder(this);
                    builder.params.mTitle = "温馨提示";
                    builder.setView(imageView);
                    AlertController.AlertParams params = builder.params;
                    params.mMessage = "需要打开系统定位开关,用于为您精准推荐附近的医生！";
                    // Not cancelable, so the user must choose one of the two buttons to dismiss
                    // the dialog.
                    params.mCancelable = false;
                    builder.setNegativeButton("取消", new CancelClickListener());
                    // The confirm listener is given this activity as its context for whatever it
                    // opens next.
                    builder.setPositiveButton("确定", new ConfirmClickListener(this));
                    builder.show();
                }
            } else {
                // Opens the system app-details screen for this package, built from the "package:"
                // scheme plus the package name, where the user can grant location permission.
                startActivity(new Intent().setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                        .setData(Uri.parse(StringUtils.newBuilder("package:")
                                .append(getPackageName()).toString())));
            }
        });
    }
}

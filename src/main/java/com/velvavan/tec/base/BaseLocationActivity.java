/*
 * Base activity that turns Baidu location callbacks into stored preferences and broadcasts.
 * locationListener passes GPS, network and offline fixes to handleLocationSuccess. Unless a
 * virtual address is switched on, that method saves the coordinates and address, broadcasts the
 * result, and asks the chat service to refresh when the province, city or district has changed and
 * fifteen minutes have passed. onDestroy detaches the listener from locationHelper's client and
 * stops it.
 */
package com.velvavan.tec.base;

import mvp.BaseView;
import mvp.BasePresenter;

import android.app.Notification;
import android.content.Intent;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.velvavan.tec.chat.ChatService;
import com.velvavan.tec.ui.receiver.BaiduLocationChangeReceiver;

import utils.LocationHelper;
import utils.PreferenceHelper;

public abstract class BaseLocationActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity<V, P> {

    public LocationHelper locationHelper;
    /**
     * Set from the virtual_address preference on each successful fix.
     */
    public boolean isVirtualAddress;
    public Notification notification;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            LocationClient client = locationHelper.locationClient;
            if (client != null) {
                client.disableLocInForeground(false);
            }
            // Each teardown step needs a non-null client; a client that is still running is also
            // stopped.
            if (client != null && locationListener != null) {
                client.unRegisterLocationListener(locationListener);
            }
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }

    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public final void onReceiveLocation(BDLocation bdLocation) {
            // A null fix is only logged.
            if (bdLocation == null) {
                Log.d(BaseLocationActivity.class.getSimpleName(), "onReceiveLocation ... location is null");
            } else if (bdLocation.getLocType() != BDLocation.TypeServerError) {
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                    handleLocationSuccess(bdLocation);
                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                    handleLocationSuccess(bdLocation);
                } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                    handleLocationSuccess(bdLocation);
                } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                    // The error types change nothing.
                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                } else if (bdLocation.getLocType() != 71) {
                    // Of the remaining types, only 69 broadcasts the location-change action, with
                    // extra 1 instead of the 0 sent on success; 71 and all other types do nothing.
                    if (bdLocation.getLocType() == 69) {
                        Intent intent = new Intent(BaiduLocationChangeReceiver.ACTION_BAIDU_LOCATION_CHANGE);
                        intent.putExtra("baidu_location_change", 1);
                        sendBroadcast(intent);
                    }
                }
            }

        }
    };

    /**
     * Builds the comma-joined location string first, though it is stored only when no virtual
     * address is set.
     */
    public void handleLocationSuccess(BDLocation bdLocation) {
        //经度，纬度，门牌号，街道，区县，城市，省份
        String location = bdLocation.getLongitude() + "," + bdLocation.getLatitude() + ","
                + bdLocation.getStreetNumber() + "," +bdLocation.getStreet()+","
                + bdLocation.getDistrict()+ "," +bdLocation.getCity() + ","+ bdLocation.getProvince();
        // The preference is assigned to the field inside the condition; when it is true the fix is
        // ignored entirely, and nothing is stored or broadcast.
        if (isVirtualAddress = PreferenceHelper.getBoolean("virtual_address", false)) {
            return;
        }
        // 地区变化且距上次刷新超过十五分钟时才发送刷新广播
        long currentTimeMillis = System.currentTimeMillis();
        // The region key compared with the cached one joins province, city and district with
        // commas.
        final String province_city_district = bdLocation.getProvince() + "," + bdLocation.getCity() + "," + bdLocation.getDistrict();
        String province_city_district_cache = PreferenceHelper.getString("location_province_city_district", "");
        long refresh_time = PreferenceHelper.getLong("location_pcd_refresh_time");
        Log.d("BaseLocationActivity", "handleLocationSuccess: cache location=" + province_city_district_cache);
        // The window is 1000*60*15 = 900000 ms. For example, a change 600000 ms after the last
        // refresh sends no refresh broadcast and keeps the old refresh time and region, so a later
        // fix there after the window still sends one.
        if (!province_city_district.equals(province_city_district_cache) && currentTimeMillis - refresh_time > 1000 * 60 * 15) {
            PreferenceHelper.putString("location_province_city_district", province_city_district);
            PreferenceHelper.putLong("location_pcd_refresh_time", currentTimeMillis);
            sendBroadcast(new Intent(ChatService.ACTION_REFRESH_LOCATION));
        }
        // Location and address are stored on every accepted fix, whether or not the refresh window
        // allowed a broadcast.
        PreferenceHelper.putString("location", location);
        PreferenceHelper.putString("address", bdLocation.getCity() + " " + bdLocation.getDistrict());
        //发送定位结果的广播
        Intent intent = new Intent(BaiduLocationChangeReceiver.ACTION_BAIDU_LOCATION_CHANGE);
        // 0 marks a successful fix for listeners of this action.
        intent.putExtra("baidu_location_change", 0);
        sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }


    public final int getLocationPermissionShown() {
        // Reads the int flag written by setLocationPermissionShown.
        return PreferenceHelper.getInt("check_location_permission_show");
    }

    public final void setLocationPermissionShown(int type) {
        PreferenceHelper.putInt("check_location_permission_show", type);
    }

    public final void setHeaderPermissionLayoutShown(boolean shown) {
        PreferenceHelper.putBoolean("header_permission_layout_show", shown);
    }

}

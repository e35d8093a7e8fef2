/*
 * Picks a debug virtual location from the location_info array. Typing filters the list live. The
 * switch button turns search off, and then the typed text itself becomes the only entry.
 * filteredLocations is the one list the adapter shows: filterLocations and initData refill it in
 * place, then call updateStatusView and refresh the adapter. Tapping an entry stores it with
 * saveVirtualLocation and closes the screen.
 */
package com.velvavan.tec.ui.activity.test.debug;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jthealth.healthy.R;
import com.velvavan.tec.base.BackBaseActivity;
import com.velvavan.tec.ui.adapter.debug.DebugSearchLocationAdapter;
import com.velvavan.tec.ui.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mvp.BasePresenter;
import mvp.BaseView;

import utils.PreferenceHelper;

public class DebugSearchLocationActivity extends BackBaseActivity<BaseView, BasePresenter<BaseView>> implements DebugSearchLocationAdapter.LocationItemClickListener {
    /**
     * Loaded from resources on the first initData and kept afterwards.
     */
    public List<String> allLocations = null;
    /**
     * The same instance is handed to the adapter, so it must be changed in place, never replaced.
     */
    public ArrayList filteredLocations = new ArrayList();
    public DebugSearchLocationAdapter adapter;
    public EditText searchInput;
    public RecyclerView locationList;
    public MultipleStatusView statusView;
    public Button switchButton;

    /**
     * Search is on at start.
     */
    public boolean searchEnabled = true;

    @Override
    public final void initParams() {
        searchInput = findViewById(R.id.et_search_content);
        locationList = findViewById(R.id.rv_location);
        statusView = findViewById(R.id.multiple_status_view);
        switchButton = findViewById(R.id.btn_switch);

        // updateStatusView, run from initData, later sets the status that is actually shown.
        statusView.showLoading();
        statusView.showError();
        statusView.showNoNetwork();
    }

    @Override
    public final BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_choice_location;
    }

    @Override
    public final void initData() {
        setTitleText("选择地址");
        // The null check keeps an already loaded list if initData runs again.
        if (allLocations == null) {
            allLocations = Arrays.asList(getResources().getStringArray(R.array.location_info));
        }

        // Refilled in place so the adapter, which holds this list, sees the full set.
        filteredLocations.clear();
        filteredLocations.addAll(allLocations);
        // The adapter is created once around filteredLocations and reused.
        if (adapter == null) {
            adapter = new DebugSearchLocationAdapter(filteredLocations);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        locationList.setLayoutManager(linearLayoutManager);
        locationList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        updateStatusView();
    }

    @Override
    public final void initListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchContent = s.toString();
                // Filters on every text change, so the list follows each keystroke.
                filterLocations(DebugSearchLocationActivity.this, searchContent);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        switchButton.setOnClickListener(v -> {
            searchEnabled = !searchEnabled;
            // Turning search back on shows the full list even if the input still holds text.
            // Turning it off shows the empty view without changing the list until the next
            // keystroke.
            if (searchEnabled) {
                switchButton.setText("开启");
                filterLocations(DebugSearchLocationActivity.this, "");
            } else {
                switchButton.setText("关闭");
                statusView.clearStatus();
                statusView.showStatus(statusView.emptyView, "");
            }
        });
    }

    /**
     * Substring matching is case-sensitive: "ab" keeps "xaby" but not "xAby". With search off, the
     * typed text becomes the single entry, so typing "x" gives ["x"] and clearing the input gives
     * [""].
     */
    public static void filterLocations(DebugSearchLocationActivity searchLocationActivity, String searchContent) {
        searchLocationActivity.filteredLocations.clear();

        if (searchLocationActivity.searchEnabled) {
            if (TextUtils.isEmpty(searchContent)) {
                searchLocationActivity.filteredLocations.addAll(searchLocationActivity.allLocations);
            } else {
                for (String item : searchLocationActivity.allLocations) {
                    if (item.contains(searchContent)) {
                        searchLocationActivity.filteredLocations.add(item);
                    }
                }
            }
        } else {
            searchLocationActivity.filteredLocations.add(searchContent);
        }
        searchLocationActivity.updateStatusView();
        searchLocationActivity.adapter.notifyDataSetChanged();
    }

    public final void updateStatusView() {
        // The block below always runs after this one and sets the final status.
        if (allLocations == null || allLocations.size() == 0) {
            statusView.showLoading();
        }

        if (filteredLocations.size() == 0) {
            statusView.clearStatus();
            statusView.showStatus(statusView.emptyView, "");
        } else {
            statusView.showContent();
        }
    }

    @Override
    public final void onItemClick(String location) {
        saveVirtualLocation(location);
        finish();
    }

    // Stores the entry as the virtual location (also used by VirtualPositionActivity). Typed text
    // may lack the fields, so it is padded to reach city and district.
    public static void saveVirtualLocation(String location) {
        // A limit of -1 keeps trailing empty strings, so indexes 4 and 5 always exist:
        // "a,b,c,d,e,f" gives address "f e", and a typed "x" gives a single space.
        String[] parts = (location + ",,,,,").split(",", -1);
        PreferenceHelper.putString("location", location);
        PreferenceHelper.putString("address", parts[5] + " " + parts[4]);
        // WelcomeActivity.initData resets this flag to false on each launch.
        PreferenceHelper.putBoolean("virtual_address", true);
    }
}

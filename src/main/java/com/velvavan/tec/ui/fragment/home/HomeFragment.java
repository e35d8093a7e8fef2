/*
 * Builds the home tab from fragment_tab with a consult button that calls
 * MainActivity.openChatOrNotifySettings. A second entry button appears only when a page is stored
 * under check_hospital, and it opens that page through MainActivity.showBrowserFragment. The
 * preference is read once, when the view is created, so a later change appears only after the view
 * is built again.
 */
package com.velvavan.tec.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jthealth.healthy.R;
import com.velvavan.tec.ui.activity.main.MainActivity;

import utils.PreferenceHelper;

/**
 * The home tab: the way into the consultation, and into the page the pre-dispatch gave.
 */
public class HomeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        // Taken once so that both click lambdas share the same reference. The cast means this tab
        // must be hosted by MainActivity.
        MainActivity main = (MainActivity) getActivity();
        ((TextView) view.findViewById(R.id.tv_page_title)).setText("首页");
        Button consult = view.findViewById(R.id.btn_page_action);
        consult.setText("在线咨询");
        consult.setOnClickListener(v -> main.openChatOrNotifySettings());
        String page = PreferenceHelper.getString("check_hospital", "");
        // TextUtils.isEmpty treats an empty string and null alike. With nothing stored,
        // btn_page_entry keeps whatever visibility the layout gives it, and no entry listener is
        // set.
        if (!TextUtils.isEmpty(page)) {
            Button entry = view.findViewById(R.id.btn_page_entry);
            entry.setVisibility(View.VISIBLE);
            entry.setOnClickListener(v -> main.showBrowserFragment(page));
        }
        return view;
    }
}

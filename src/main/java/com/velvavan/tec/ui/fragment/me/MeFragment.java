/*
 * Shows the me tab on the shared fragment_tab layout. Its action button is labelled as settings
 * and starts SettingsActivity.
 */
package com.velvavan.tec.ui.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jthealth.healthy.R;
import com.velvavan.tec.ui.activity.setting.SettingsActivity;

/**
 * The me tab: the way into the settings.
 */
public class MeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        ((TextView) view.findViewById(R.id.tv_page_title)).setText("我的");
        Button settings = view.findViewById(R.id.btn_page_action);
        settings.setText("设置");
        // The fragment's own startActivity is used, so the launch goes through the host activity.
        // getActivity supplies the Context for the explicit Intent while the tab is attached and
        // being tapped.
        settings.setOnClickListener(v -> startActivity(new Intent(getActivity(), SettingsActivity.class)));
        return view;
    }
}

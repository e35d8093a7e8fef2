/*
 * Inflates the shared fragment_tab layout as the dashboard tab, which shows only a title.
 */
package com.velvavan.tec.ui.fragment.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jthealth.healthy.R;

/**
 * The dashboard tab: a titled page.
 */
public class DashboardFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        ((TextView) view.findViewById(R.id.tv_page_title)).setText("健康");
        // The other tabs label this action button. GONE removes it here and frees its space in the
        // layout instead of leaving a blank gap.
        view.findViewById(R.id.btn_page_action).setVisibility(View.GONE);
        return view;
    }
}

/*
 * Inflates the shared fragment_tab layout and makes it the consult tab by setting the page title
 * and the label of its action button.
 */
package com.velvavan.tec.ui.fragment.consult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jthealth.healthy.R;
import com.velvavan.tec.ui.activity.main.MainActivity;

/**
 * The consult tab: the way into the chat with a doctor.
 */
public class ConsultFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        ((TextView) view.findViewById(R.id.tv_page_title)).setText("咨询");
        Button consult = view.findViewById(R.id.btn_page_action);
        consult.setText("咨询");
        // getActivity is cast to MainActivity at tap time, so this tab must be hosted by
        // MainActivity. What happens next is up to openChatOrNotifySettings there.
        consult.setOnClickListener(v -> ((MainActivity) getActivity()).openChatOrNotifySettings());
        return view;
    }
}

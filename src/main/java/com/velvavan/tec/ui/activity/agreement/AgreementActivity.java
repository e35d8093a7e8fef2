/*
 * Takes the title and the text from two string arrays at the same index, so they always belong
 * together.
 */
package com.velvavan.tec.ui.activity.agreement;

import android.widget.TextView;

import com.jthealth.healthy.R;
import com.velvavan.tec.base.BackBaseActivity;

import mvp.BasePresenter;
import mvp.BaseView;

/** params_flag 1 用户协议, 2 隐私政策, 3 营业资质; any other flag shows the user agreement. */
public class AgreementActivity extends BackBaseActivity<BaseView, BasePresenter<BaseView>> {
    @Override
    public final BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public final void initData() {
        int flag = getIntent().getIntExtra("params_flag", 1);
        // Flag 2 maps to index 1 and flag 3 to index 2. Flag 1, a missing extra (default 1) and
        // any other value map to index 0, so both arrays need at least three entries.
        int i = flag == 2 || flag == 3 ? flag - 1 : 0;
        setTitleText(getResources().getStringArray(R.array.agreement_titles)[i]);
        ((TextView) findViewById(R.id.tv_content)).setText(getResources().getStringArray(R.array.agreement_texts)[i]);
    }
}

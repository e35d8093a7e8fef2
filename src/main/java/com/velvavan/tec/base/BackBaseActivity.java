/*
 * Base activity whose toolbar shows a back arrow and whose home (up) item calls onBackPressed.
 */
package com.velvavan.tec.base;

import mvp.BaseView;
import mvp.BasePresenter;

import android.view.MenuItem;

import com.jthealth.healthy.R;

public abstract class BackBaseActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity<V, P> {
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // After going back, the home item still falls through to super, so the superclass sees
        // every item.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void initViews() {
        super.initViews();
        // Skipped when the layout has no toolbar view.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Checks that the report-information screen shows its title and exactly two contact rows. The
 * first row pairs the illegal-content reporting heading with a phone number.
 */
package com.velvavan.tec.ui.activity.report;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jthealth.healthy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportInformationActivityTest {
    @Test
    public void showsTitleAndDefaultContacts() {
        ReportInformationActivity activity = Robolectric.buildActivity(ReportInformationActivity.class).setup().get();
        assertEquals("举报信息", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The list is read as a plain ViewGroup, so its child count is the number of rows laid
        // out; both rows fit.
        ViewGroup rows = activity.findViewById(R.id.recycle_view);
        assertEquals(2, rows.getChildCount());
        assertEquals("一、违法和不良信息举报电话:", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("13800000001", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }
}

/*
 * Checks that the feedback screen refuses a whitespace-only entry with a toast and sends real text
 * to the backend that AppTestSupport starts. One activity and one text box serve both submissions,
 * so the accepted send comes after the refused one.
 */
package com.velvavan.tec.ui.activity.feedback;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.jthealth.healthy.R;
import com.velvavan.tec.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @Test
    public void sendsTextAndNotAnEmptyBox() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.et_content);
        // Two spaces count as empty. The screen must toast and send nothing, which the later size
        // check of exactly one entry confirms.
        box.setText("  ");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        box.setText("很好用");
        activity.findViewById(R.id.btn_submit).performClick();
        // waitFor polls until the activity finishes, which happens after the submission. Only then
        // is the backend's feedback list read.
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals(1, backend.feedback.size());
        assertEquals("很好用", backend.feedback.get(0));
        backend.stop();
    }
}

/*
 * Opens AgreementActivity with each params_flag and checks its title and that the content is not
 * empty. Flags 1, 2 and 3 each pick their own title, and the unknown flag 9 shows the same title
 * as 1.
 */
package com.velvavan.tec.ui.activity.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jthealth.healthy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {
    @Test
    public void flagPicksTitleAndText() {
        int[] flags = {1, 2, 3, 9};
        String[] titles = {"用户协议", "隐私政策", "营业资质", "用户协议"};
        for (int i = 0; i < flags.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("params_flag", flags[i]);
            // setup() takes the activity through create, start and resume, so the views are filled
            // before they are read.
            AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(((TextView) activity.findViewById(R.id.tv_content)).getText().length() > 0);
        }
    }
}

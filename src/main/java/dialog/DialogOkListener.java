/*
 * On the dialog's positive button, reads the checked list row and stores three true/false flags,
 * joined by "&", under sp_key_web_test_tag.
 */
package dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.velvavan.tec.ui.widget.LocalItemView;

import utils.PreferenceHelper;

/**
 * 确定 on the channel dialog: the checked channel becomes the one flag set in sp_key_web_test_tag.
 */
public final class DialogOkListener implements DialogInterface.OnClickListener {
    public DialogOkListener(LocalItemView.ItemClickListener row) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int checked = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        String tags = "";
        // There are three fixed slots. For example, checked = 1 gives "false&true&false", and -1,
        // meaning nothing is checked, gives all three false.
        for (int i = 0; i < 3; i++) {
            tags += (i == 0 ? "" : "&") + (i == checked);
        }
        PreferenceHelper.putString("sp_key_web_test_tag", tags);
    }
}

/* Stand-in for androidx.appcompat's AlertDialog: the platform AlertDialog, built from AlertParams. */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Extends the platform android.app.AlertDialog, while appcompat's AlertDialog builds on
 * AppCompatDialog. Robolectric's platform dialog shadows therefore see dialogs built here.
 */
public class AlertDialog extends android.app.AlertDialog {
    ListView listView;

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The list of the builder's items, null without items. */
    @Override
    public ListView getListView() {
        return listView;
    }

    public static class Builder {
        public final AlertController.AlertParams P;
        private final int themeResId;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            P = new AlertController.AlertParams(context);
            this.themeResId = themeResId;
        }

        public Builder setTitle(CharSequence title) { P.mTitle = title; return this; }
        public Builder setMessage(CharSequence message) { P.mMessage = message; return this; }
        public Builder setView(View view) { P.mView = view; return this; }
        public Builder setCancelable(boolean cancelable) { P.mCancelable = cancelable; return this; }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            P.mItems = items;
            P.mCheckedItem = checkedItem;
            P.mOnClickListener = listener;
            P.mIsSingleChoice = true;
            return this;
        }

        public AlertDialog create() {
            AlertDialog d = new AlertDialog(P.mContext, themeResId);
            d.setTitle(P.mTitle);
            d.setMessage(P.mMessage);
            d.setView(P.mView);
            if (P.mPositiveButtonText != null) d.setButton(BUTTON_POSITIVE, P.mPositiveButtonText, P.mPositiveButtonListener);
            if (P.mNegativeButtonText != null) d.setButton(BUTTON_NEGATIVE, P.mNegativeButtonText, P.mNegativeButtonListener);
            if (P.mItems != null) {
                // Items go in a list view (in place of mView when none was given).
                ListView list = new ListView(P.mContext);
                list.setAdapter(new ArrayAdapter<>(P.mContext, P.mIsSingleChoice
                        ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, P.mItems));
                if (P.mIsSingleChoice) list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (P.mIsSingleChoice && P.mCheckedItem >= 0) list.setItemChecked(P.mCheckedItem, true);
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (P.mOnClickListener != null) P.mOnClickListener.onClick(d, position);
                    if (!P.mIsSingleChoice) d.dismiss();
                });
                // When a custom view is also set, the list is kept in listView but never added to
                // the dialog. Appcompat shows both the list and the custom view.
                if (P.mView == null) d.setView(list);
                d.listView = list;
            }
            d.setCancelable(P.mCancelable);
            return d;
        }

        public AlertDialog show() {
            AlertDialog d = create();
            d.show();
            return d;
        }
    }
}

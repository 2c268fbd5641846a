/*
 * Dismisses whatever object it was built with when clicked: a Dialog for types 0 and 1, and a
 * MaterialDatePicker for any other type.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

public final class DialogDismissListener implements View.OnClickListener {
    public final int type;
    /**
     * Both Dialog and MaterialDatePicker implement OnCreateContextMenuListener, so this one field
     * can hold either; onClick casts it according to type.
     */
    public final View.OnCreateContextMenuListener listener;

    public DialogDismissListener(View.OnCreateContextMenuListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                Dialog dialog = (Dialog) listener;
                dialog.dismiss();
                break;
            }

            case 1: {
                Dialog dialog = (Dialog) listener;
                dialog.dismiss();
                break;
            }


            default:
                ((MaterialDatePicker) listener).dismiss();
        }
    }


}

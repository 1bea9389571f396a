/*
 * Click handler for the delete dialog that calls ContactActivity.confirmDelete for the activity;
 * the which argument is never checked, so any button wired to it confirms.
 */
package com.elladex.soft.record.activity;

import android.content.DialogInterface;

final class ContactDeleteDialogListener implements
        DialogInterface.OnClickListener {
    final ContactActivity activity;

    ContactDeleteDialogListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ContactActivity.confirmDelete(this.activity);
    }
}

/*
 * Watches the contact search field and reloads the full contact list as soon as the text becomes
 * empty. Non-empty text does nothing here, and the other two callbacks are empty.
 */
package com.elladex.soft.record.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ContactSearchWatcher implements TextWatcher {
    final ContactActivity activity;

    ContactSearchWatcher(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // ignore do nothing.
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
        // ignore do nothing.
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null Editable counts as empty, so clearing the field by any means restores the full
        // list.
        if (editable == null || editable.toString().equals("")) {
            this.activity.reloadContacts();
        }
    }
}

/*
 * Holds a contact row's title, subtitle and checkbox views together with the owning list activity.
 */
package com.elladex.soft.record.activity;

import android.widget.CheckBox;
import android.widget.TextView;

final class ContactViewHolder {
    TextView subtitleView;
    TextView titleView;
    CheckBox checkBox;
    final ContactListShowActivity activity;

    ContactViewHolder(ContactListShowActivity activity) {
        this.activity = activity;
    }
}

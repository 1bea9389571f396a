/*
 * Handles a row click by toggling the checked state at that position in the activity's model. It
 * then tells the adapter the data changed so the row is redrawn with the new state.
 */
package com.elladex.soft.record.activity;

import android.view.View;
import android.widget.AdapterView;

final class ContactListItemClickListener implements
        AdapterView.OnItemClickListener {
    final ContactListShowActivity activity;

    ContactListItemClickListener(ContactListShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.model.toggleChecked(position);
        this.activity.adapter.notifyDataSetChanged();
    }
}

/*
 * Lets a tap anywhere on a toggle row flip its switch and report the new state to the item's
 * listener.
 */
package com.elladex.soft.record.customview;

import android.view.View;
import android.widget.TextView;

import com.elladex.android.widget.SwitchButton;
import com.elladex.soft.record.bean.SetItem;

final class ToggleRowClickListener implements View.OnClickListener {

    ToggleRowClickListener(SettingsView settingsView, SetItem item, TextView description) {
        this.settingsView = settingsView;
        this.item = item;
        this.descriptionView = description;
    }

    @Override
    public final void onClick(View v) {
        // SettingsView stores the row's switch as its tag. The flip happens before the report, so
        // the listener gets the state after the tap.
        SwitchButton cb = (SwitchButton) v.getTag();
        cb.setChecked(!cb.isChecked());
        if (item.getClickListenner() != null) {
            item.getClickListenner().onCheckedChanged(cb.isChecked(), item.getId(),
                    descriptionView, settingsView.resetCallback);
        }
    }

    private final SetItem item;
    private final SettingsView settingsView;
    private final TextView descriptionView;
}

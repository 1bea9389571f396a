/*
 * Forwards a switch's checked change to the item's listener, together with the item id, the row's
 * description view and the settings view's reset callback. Nothing happens when the item has no
 * listener.
 */
package com.elladex.soft.record.customview;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.elladex.android.widget.SwitchButton;
import com.elladex.soft.record.bean.SetItem;

final class ToggleCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    ToggleCheckedListener(SettingsView settingsView, SetItem item, TextView description) {
        this.settingsView = settingsView;
        this.item = item;
        this.descriptionView = description;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (item.getClickListenner() != null) {
            // The state is read from the button, cast to SwitchButton, rather than taken from the
            // isChecked argument.
            item.getClickListenner().onCheckedChanged(((SwitchButton) buttonView).isChecked(), item.getId(),
                    descriptionView, settingsView.resetCallback);
        }
    }

    private final SetItem item;
    private final SettingsView settingsView;
    private final TextView descriptionView;
}

/*
 * Handles a click on a radio button itself. It clears the other buttons of the same group, found
 * through the list kept as the button's tag, then reports the new state to the item's listener.
 */
package com.elladex.soft.record.customview;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elladex.soft.record.bean.SetItem;

import java.util.List;

final class RadioClickListener implements android.view.View.OnClickListener {

    RadioClickListener(SettingsView settingsView, RadioButton radioButton, SetItem item, TextView description) {
        this.settingsView = settingsView;
        this.radioButton = radioButton;
        this.item = item;
        this.descriptionView = description;
    }

    @Override
    public final void onClick(View v) {
        List<View> radioButtons = (List<View>) radioButton.getTag();
        if (radioButtons != null) {
            for (int i = 0; i < radioButtons.size(); i ++) {
                View rb = radioButtons.get(i);
                // Each other button gets the opposite of the clicked one's state; a clicked radio
                // button always ends up checked, so the others are unchecked.
                if (rb != v) {
                    ((RadioButton) rb).setChecked(!((RadioButton) v).isChecked());
                }
            }
        }
        if (item.getClickListenner() != null) {
            item.getClickListenner().onCheckedChanged(((RadioButton) v).isChecked(), item.getId(),
                    descriptionView, settingsView.resetCallback);
        }
    }

    private final SetItem item;
    private final SettingsView settingsView;

    private final RadioButton radioButton;
    private final TextView descriptionView;
}

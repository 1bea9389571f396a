/*
 * Handles a click on a radio row outside its button. It records the group's currently checked
 * button for a later reset, checks the row's own button, unchecks the rest, and reports the result
 * to the item's listener.
 */
package com.elladex.soft.record.customview;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elladex.soft.record.bean.SetItem;

import java.util.List;

final class RadioRowClickListener implements View.OnClickListener {

    RadioRowClickListener(SettingsView settingsView, SetItem item, TextView description) {
        this.settingsView = settingsView;
        this.item = item;
        this.descriptionView = description;
    }

    @Override
    public final void onClick(View v) {
        // SettingsView stores the row's radio button as the row's tag, and the group's shared
        // button list as that button's tag.
        RadioButton rb = (RadioButton) v.getTag();
        List<View> rbList = (List<View>) rb.getTag();
        if (rbList != null) {
            // remember the button checked so far, so the reset callback can restore it
            for (int i = 0; i < rbList.size(); i ++) {
                View tmpRb = rbList.get(i);
                // If several buttons are checked, the last one in list order is recorded.
                if (((RadioButton) tmpRb).isChecked()) {
                    this.settingsView.selectedRadio = (RadioButton) tmpRb;
                }
            }
            for (int i = 0; i < rbList.size(); i ++) {
                View tmpRb = rbList.get(i);
                if (tmpRb == rb) {
                    rb.setChecked(true);
                } else {
                    ((RadioButton)tmpRb).setChecked(false);
                }
            }
        }
        if (item.getClickListenner() != null) {
            item.getClickListenner().onCheckedChanged(rb.isChecked(), item.getId(),
                    descriptionView, settingsView.resetCallback);
        }
    }

    private final SetItem item;
    private final SettingsView settingsView;
    private final TextView descriptionView;
}

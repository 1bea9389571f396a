/*
 * Restores the radio selection to the button stored in the settings view's selectedRadio, which
 * RadioRowClickListener sets to the button checked before a row click.
 */
package com.elladex.soft.record.customview;

import android.view.View;
import android.widget.RadioButton;

import java.util.List;

final class RadioResetHandler implements ResetCallback {

    RadioResetHandler(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public final void reset() {
        // Does nothing when no button was recorded; otherwise checks it and unchecks every other
        // button in its shared list.
        if (settingsView.selectedRadio != null) {
            settingsView.selectedRadio.setChecked(true);
            List<View> rbList = (List<View>) settingsView.selectedRadio.getTag();
            if (rbList != null) {
                for (int i = 0; i < rbList.size(); i ++) {
                    View rb = rbList.get(i);
                    if (rb != settingsView.selectedRadio) {
                        ((RadioButton)rb).setChecked(!settingsView.selectedRadio.isChecked());
                    }
                }
            }
        }
    }

    final SettingsView settingsView;
}

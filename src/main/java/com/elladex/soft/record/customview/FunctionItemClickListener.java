package com.elladex.soft.record.customview;

import android.view.View;
import android.widget.TextView;

import com.elladex.soft.record.bean.SetItem;

/**
 * Plain rows always report true as their state. The row's description view is passed on so the callback
 * can change its text.
 */
final class FunctionItemClickListener implements View.OnClickListener {

    FunctionItemClickListener(SettingsView settingsView, SetItem setItem, TextView description) {
        this.settingsView = settingsView;
        this.item = setItem;
        this.descriptionView = description;
    }

    @Override
    public final void onClick(View v) {
        if (item.getClickListenner() != null) {
            item.getClickListenner().onCheckedChanged(true, item.getId(),
                    descriptionView, settingsView.resetCallback);
        }
    }

    private final SetItem item;
    private final SettingsView settingsView;
    private final TextView descriptionView;
}

/*
 * Caches one recording row's child views so LocalRecordAdapter can rebind recycled rows without
 * new lookups.
 */
package com.elladex.soft.record.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

final class LocalRecordHolder {
    View clickView;
    TextView name;
    TextView description;
    TextView size;
    TextView date;
    CheckBox checkBox;
    TextView duration;
}

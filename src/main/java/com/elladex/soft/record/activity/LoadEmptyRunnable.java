/*
 * Runs after a load that returned nothing or failed. It shows the empty layout and a short toast
 * whose text is looked up through ResIdUtil by the resource name toast_not_have_local_contact
 * rather than by an R constant.
 */
package com.elladex.soft.record.activity;

import android.view.View;
import android.widget.Toast;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

final class LoadEmptyRunnable implements Runnable {
    final ContactLoadThread outer;

    LoadEmptyRunnable(ContactLoadThread thread) {
        this.outer = thread;
    }

    @Override
    public final void run() {
        this.outer.activity.findViewById(R.id.ui_null_layout).setVisibility(View.VISIBLE);
        ToastUtil.showMessageResId(this.outer.activity.getApplicationContext(), ResIdUtil.getResId(this.outer.activity
                .getApplicationContext(), "toast_not_have_local_contact", 1), Toast.LENGTH_SHORT);
    }
}

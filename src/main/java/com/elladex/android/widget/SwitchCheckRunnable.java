/*
 * Wraps a SwitchButton and a checked value so that running it calls setChecked with that value.
 */
package com.elladex.android.widget;

final class SwitchCheckRunnable implements Runnable {

	final SwitchButton switchButton;
	private final boolean checked;
	
	SwitchCheckRunnable(SwitchButton switchButton, boolean checked)
    {
		this.switchButton = switchButton;
        this.checked = checked;
    }

    public final void run()
    {
    	switchButton.setChecked(checked);
    }
}

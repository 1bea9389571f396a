/*
 * Runnable that calls performClick on its SwitchButton; the package-visible constructor takes an
 * unused byte and delegates to the private one.
 */
package com.elladex.android.widget;

final class SwitchClickRunnable implements Runnable {

	final SwitchButton switchButton;
	
	private SwitchClickRunnable(SwitchButton switchButton)
	{
		this.switchButton = switchButton;
	}

	SwitchClickRunnable(SwitchButton switchButton, byte ignored)
	{
		this(switchButton);
	}

	public final void run()
    {
    	switchButton.performClick();
    }
}

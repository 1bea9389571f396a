/*
 * Drives a SwitchButton animation frame by frame: each run advances one step and reposts itself
 * through DelayedPoster while animating is true, stopping once it turns false.
 */
package com.elladex.android.widget;

final class SwitchToggleRunnable implements Runnable {

	final SwitchButton switchButton;
	
	private SwitchToggleRunnable(SwitchButton switchButton)
    {
		this.switchButton = switchButton;
    }

	SwitchToggleRunnable(SwitchButton switchButton, byte ignored)
	{
		this(switchButton);
	}

    public final void run()
    {
    	if(switchButton.animating)
        {
    		switchButton.animateStep();
            DelayedPoster.postFrameDelayed(this);
        }
    }
}

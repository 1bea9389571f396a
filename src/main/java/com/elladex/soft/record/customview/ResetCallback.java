/*
 * Passed with each settings change so the receiver can restore the earlier selection.
 */
package com.elladex.soft.record.customview;

public interface ResetCallback {
	void reset();
}

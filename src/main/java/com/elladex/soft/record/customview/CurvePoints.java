/*
 * Holds a start and an end Point together with the AudioCurveView it was created for.
 */
package com.elladex.soft.record.customview;

import android.graphics.Point;

final class CurvePoints {
	Point	startPoint;
	Point	endPoint;

	private CurvePoints(AudioCurveView view) {
		this.view	= view;
	}

	CurvePoints(AudioCurveView view, byte complexClassBinding) {
		this(view);
	}

	final AudioCurveView view;
}

/*
 * Checkbox-shaped switch that draws itself from five bitmaps and keeps its own checked flag in
 * place of the CheckBox state. The thumb centre currentX moves between offX and onX, and drawX,
 * its left edge, is recomputed whenever it moves. Dragging moves the thumb directly. A tap or a
 * drag release calls startAnimation, which runs a SwitchToggleRunnable; animateStep advances the
 * thumb one frame at a time and, at either end, posts a SwitchCheckRunnable carrying the final
 * state.
 */
package com.elladex.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;

import com.elladex.soft.recordd.R;

/** 
 * Description: The switch button view.
 */

public class SwitchButton extends CheckBox {

	private Paint paint;
	private Bitmap bottomBitmap;
	private Bitmap pressedBitmap;
	private Bitmap unpressedBitmap; 
	private Bitmap frameBitmap;
	private Bitmap maskBitmap;
	private Bitmap thumbBitmap;
	/**
	 * Width of the pressed thumb bitmap; it is also used for the unpressed thumb when computing
	 * the limits and drawX.
	 */
	private float thumbWidth;
	private float maskWidth;
	private float maskHeight;
	/**
	 * offX is the left limit and onX the right one; a checked switch puts the thumb at onX.
	 */
	float offX;
	float onX;
	float currentX;
	float drawX;
	private float downX;
	private float downY;
	private float startPosition;
    private final int maxAlpha = 255;
    private int alpha = maxAlpha;
    private PorterDuffXfermode xfermode;
    /**
     * Set while listeners run, so a listener that calls setChecked changes the state without being
     * notified again.
     */
    private boolean notifying;
    private boolean checked = false;
    boolean animating;
    /**
     * Animation speed in dp per second; at density 2 it becomes 700 px per second.
     */
    private final float animDistanceDp = 350;
    /**
     * Blank space above and below the switch, in dp; at density 2 it is 30 px on each side.
     */
    private final float thumbOffsetDp = 15;
    private float animDistancePx;
    float animPosition;
    float animSpeed;
    private float verticalOffset;
    private boolean draggedToOn;
    private int clickTimeout;
    private int touchSlop;
    private SwitchClickRunnable pressRunnable;
    private RectF clipRect;
    private ViewParent parentView;
    private OnCheckedChangeListener checkedListener;
    private OnCheckedChangeListener extraCheckedListener;
	
    public SwitchButton(Context context) {
        this(context, null);
    }

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}
	
	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
        paint.setColor(Color.WHITE);
        Resources r = context.getResources();

		// A touch counts as a click only if it is released within this time and within touchSlop
		// of the down point.
		clickTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		
        bottomBitmap = BitmapFactory.decodeResource(r, R.drawable.bottom);
        pressedBitmap = BitmapFactory.decodeResource(r, R.drawable.btn_pressed);
        unpressedBitmap = BitmapFactory.decodeResource(r, R.drawable.btn_unpressed);
        frameBitmap = BitmapFactory.decodeResource(r, R.drawable.frame);
        maskBitmap = BitmapFactory.decodeResource(r, R.drawable.mask);

        thumbBitmap = unpressedBitmap;
        thumbWidth = pressedBitmap.getWidth();

        maskWidth = maskBitmap.getWidth();
        maskHeight = maskBitmap.getHeight();

        // With a 100 px mask and a 40 px thumb, offX is 20 and onX is 80, so drawX is 0 or 60 and
        // the thumb touches one edge.
        offX = thumbWidth / 2;
        onX = maskWidth - thumbWidth / 2;
        // checked is still false here, so the thumb starts at offX.
        currentX = checked ? onX : offX;
        drawX = computeDrawX(currentX);

        float density = getResources().getDisplayMetrics().density;
        animDistancePx = (int)(animDistanceDp * density + 0.5f);
        verticalOffset = (int)(thumbOffsetDp * density + 0.5f);
        
		clipRect = new RectF(0, verticalOffset, maskBitmap.getWidth(),
				maskBitmap.getHeight() + verticalOffset);
		// SRC_IN keeps the bottom bitmap only where the mask has already drawn pixels, which gives
		// it the mask's shape.
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}	
	
	public void setEnabled(boolean enabled) {
        alpha = enabled ? maxAlpha : maxAlpha / 2;
        super.setEnabled(enabled);
    }
	
	public boolean isChecked() {
		return checked;
	}
	
	public void toggle() {
		setChecked(!checked);
	}

	public void setChecked(boolean checked) {
		// Repeating the current value does nothing, so listeners fire only on a real change; the
		// thumb jumps to the matching end without animating.
		if (this.checked != checked) {
			this.checked = checked;
			currentX = checked ? onX : offX;
			drawX = computeDrawX(currentX);
			invalidate();
			if (!notifying) {
				notifying = true;
				if(checkedListener != null){
					checkedListener.onCheckedChanged(SwitchButton.this, this.checked);
				}
				if(extraCheckedListener != null){
					extraCheckedListener.onCheckedChanged(SwitchButton.this, this.checked);
				}
				notifying = false;
			}
		}
	}
	
	private void postToggleAnimation(boolean newChecked) {
		postDelayed(new SwitchCheckRunnable(this, newChecked), 10);
    }
	
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
		checkedListener = listener;
	} 

	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		float dx = Math.abs(x - downX);
		float dy = Math.abs(y - downY);

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Stops a scrolling parent from taking over drags.
				parentView = getParent();
		        if(parentView != null){
		        	parentView.requestDisallowInterceptTouchEvent(true);
		        }
				downX = x;
				downY = y;
				thumbBitmap = pressedBitmap;
				startPosition = checked ? onX : offX;
				break;
	
			case MotionEvent.ACTION_MOVE:
								
				// The thumb follows the finger from where it started, clamped to the range offX to
				// onX.
				float position = startPosition + (event.getX() - downX);
				if (position <= offX)
					position = offX;
				if (position >= onX)
					position = onX;
				currentX = position;
				// True past the midpoint: with offX 20 and onX 80, this is any position above 50.
				draggedToOn = currentX > onX + (offX - onX)/2;
				drawX = computeDrawX(currentX);
				break;
				
			case MotionEvent.ACTION_UP:
				thumbBitmap = unpressedBitmap;
				long time = event.getEventTime() - event.getDownTime();
				if (dy < touchSlop && dx < touchSlop && time < clickTimeout) {
					if(pressRunnable == null){
						pressRunnable = new SwitchClickRunnable(this, (byte) 0);
					}
					// If post returns false, the click is handled at once.
					if (!post(pressRunnable)) {
		                performClick();
		            }		
				}
				else {
					// A drag release animates to the side it was dragged toward.
					startAnimation(draggedToOn);
				}
				break;
				
		}
		invalidate();
		// A disabled view returns false, so it receives no further events of that gesture.
		return isEnabled();			
	}
	
	
	/**
	 * Skips super.performClick, so CheckBox's own toggle doesn't run; instead the thumb animates
	 * toward the opposite state.
	 */
	public boolean performClick() {
		startAnimation(!checked);
		return true;
	}


	private float computeDrawX(float position) {
		return position - thumbWidth / 2;
	}

	protected void onDraw(Canvas canvas) {
		// Everything is drawn into a layer clipped to clipRect and faded by alpha. The mask goes
		// first, then the bottom bitmap shifted with the thumb and cut to the mask, then the frame
		// and thumb on top; changing this order changes what the mask cuts.
		canvas.saveLayerAlpha(clipRect, alpha, Canvas.ALL_SAVE_FLAG);
		canvas.drawBitmap(maskBitmap, 0, verticalOffset, paint);
		paint.setXfermode(xfermode);
		canvas.drawBitmap(bottomBitmap, drawX, verticalOffset, paint);
		paint.setXfermode(null);
		canvas.drawBitmap(frameBitmap, 0, verticalOffset, paint);
		canvas.drawBitmap(thumbBitmap, drawX, verticalOffset, paint);
		canvas.restore();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs; the height adds verticalOffset above and below the mask.
		setMeasuredDimension((int)maskWidth, (int) (maskHeight + verticalOffset * 2));
	}
	
	private void startAnimation(boolean newChecked) {
		animating = true;
		// The sign sets the direction, and the animation starts from the thumb's current spot, so
		// a half-dragged thumb covers only the rest of the way.
		animSpeed = newChecked ? animDistancePx : -animDistancePx;
		animPosition = currentX;
		new SwitchToggleRunnable(this, (byte) 0).run();
	}

	// Moves the thumb by one animation frame; stops and posts the new state at either end.
	void animateStep() {
		// Each step assumes a 16 ms frame, so 700 px per second moves the thumb 11.2 px. Reaching
		// or passing either end clamps the thumb there and ends the animation.
		animPosition += animSpeed * 16.0F / 1000.0F;
		if (animPosition >= onX) {
			animating = false;
			animPosition = onX;
			postToggleAnimation(true);
		} else if (animPosition <= offX) {
			animating = false;
			animPosition = offX;
			postToggleAnimation(false);
		}
		currentX = animPosition;
		drawX = computeDrawX(currentX);
		invalidate();
	}

}

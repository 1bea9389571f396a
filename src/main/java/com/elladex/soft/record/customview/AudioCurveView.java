/*
 * Draws a scrolling level curve over a fixed grid whose rows are labelled 0 to 100. The first
 * onMeasure pass with a positive width and height builds the grid lines into mDivision and seeds
 * mPoints with one starting point. Each addPoint call then appends a point mStepUnit further right
 * until the width is full, and after that shifts every point left so the newest stays at the right
 * edge. onDraw paints the grid, the curve and the labels from this shared state.
 */
package com.elladex.soft.record.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.elladex.android.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioCurveView extends View {
    private static final String TAG = AudioCurveView.class.getSimpleName();
    private Context mContext;
    private float mWidth = 0;
    private float mHeight = 0;
    private float mVolumScale = 0;
    private int mStepUnit = 6;
    private int mLineColor = Color.GREEN;
    private List<Point> mPoints = new ArrayList<Point>();
    private boolean initFlag = true;
    private int mPointCount = 0;
    /**
     * Nothing in this class assigns mSpaceW or mSpaceH, so they stay 0 in every formula below.
     */
    private float mSpaceW = 0;
    private float mSpaceH = 0;
    private int rowCount = 12;
    private int columnCount = 0;
    private float mLineSpace = 0;
    private List<CurvePoints> mDivision = new ArrayList<CurvePoints>();

    public AudioCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public AudioCurveView(Context context) {
        super(context);
        this.mContext = context;
    }

    public AudioCurveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Size is read from the measure specs only while still 0; the grid is built once both
        // are positive.
        if (mWidth == 0) {
            mWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (mHeight == 0) {
            mHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        // Worked example for a 600 by 330 view: mLineSpace = 330 / 11 = 30, mPointCount = (600 -
        // 30) / 6 + 1 = 96, columnCount = 600 / 30 + 1 = 21, mVolumScale = 3, and the seed point
        // sits at (30, 330).
        if (mWidth > 0 && mHeight > 0 && initFlag) {
            mLineSpace = (int) ((mHeight - mSpaceH) / (rowCount - 1));
            mPointCount = (int) ((mWidth - mSpaceW - mLineSpace) / mStepUnit) + 1;
            mPoints.add(new Point((int) (mSpaceW / 2 + mLineSpace),
                    (int) ((int) (mHeight) - mSpaceH / 2)));
            initFlag = false;
            columnCount = (int) ((mWidth - mSpaceW) / mLineSpace + 1);
            // One grid row spans ten volume units, so this converts a volume into pixels that line
            // up with the 0 to 100 labels drawn in onDraw.
            mVolumScale = mLineSpace / 10;
            // Twelve horizontal lines from the bottom upward, 30 px apart in the example (y 330
            // down to y 0), each ending at x = columnCount * mLineSpace, which is 630 there.
            for (int i = 0; i < rowCount; i++) {
                CurvePoints line = new CurvePoints(this, (byte) 0);
                line.startPoint = new Point((int) (mSpaceW / 2),
                        (int) (mHeight - mSpaceH / 2 - i * mLineSpace));
                line.endPoint = new Point((int) (columnCount * mLineSpace), (int) (mHeight
                        - mSpaceH / 2 - i * mLineSpace));
                mDivision.add(line);
            }
            for (int i = 0; i < columnCount; i++) {
                CurvePoints line = new CurvePoints(this, (byte) 0);
                line.startPoint = new Point((int) (mSpaceW / 2 + i * mLineSpace),
                        (int) (mHeight - mSpaceH / 2));
                line.endPoint = new Point((int) (mSpaceW / 2 + i * mLineSpace),
                        (int) (mHeight - mSpaceH / 2 - (rowCount - 1) * mLineSpace));
                mDivision.add(line);
                LogUtil.log(true, TAG, "【AudioCurveView.onMeasure()】【---------------------=】");
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each layer is drawn over the one before it: black fill, then the thin gray grid, then
        // the thicker curve, then the labels.
        Paint paint = new Paint();
        paint.setStrokeWidth(0.2f);
        paint.setAntiAlias(true);
        canvas.drawColor(Color.BLACK);
        paint.setColor(Color.parseColor("#A2A2A2"));
        if (mDivision != null) {
            for (int i = 0; i < mDivision.size(); i++) {
                CurvePoints line = mDivision.get(i);
                canvas.drawLine(line.startPoint.x, line.startPoint.y, line.endPoint.x,
                        line.endPoint.y, paint);
            }
        }
        paint.setColor(mLineColor);
        paint.setStrokeWidth(2.0f);
        if (mPoints != null) {
            // Points are joined in consecutive pairs, so a lone seed point draws no segment.
            for (int i = 0; i < mPoints.size() - 1; i++) {
                Point pStart = mPoints.get(i);
                Point pEnd = mPoints.get(i + 1);
                if (pStart != null && pEnd != null && canvas != null) {
                    canvas.drawLine(pStart.x, pStart.y, pEnd.x, pEnd.y, paint);
                }
            }
        }
        paint.setTextSize(12f);
        paint.setColor(Color.parseColor("#0084FF"));
        paint.setTextAlign(Paint.Align.RIGHT);
        // Label n*10 sits n row spacings above the bottom, right-aligned at x = 21, level with a
        // point of volume n*10; in the example label 50 is at y 180.
        canvas.drawText("0", 21, mHeight - mLineSpace * 0, paint);
        canvas.drawText("10", 21, mHeight - mLineSpace * 1, paint);
        canvas.drawText("20", 21, mHeight - mLineSpace * 2, paint);
        canvas.drawText("30", 21, mHeight - mLineSpace * 3, paint);
        canvas.drawText("40", 21, mHeight - mLineSpace * 4, paint);
        canvas.drawText("50", 21, mHeight - mLineSpace * 5, paint);
        canvas.drawText("60", 21, mHeight - mLineSpace * 6, paint);
        canvas.drawText("70", 21, mHeight - mLineSpace * 7, paint);
        canvas.drawText("80", 21, mHeight - mLineSpace * 8, paint);
        canvas.drawText("90", 21, mHeight - mLineSpace * 9, paint);
        canvas.drawText("100", 21, mHeight - mLineSpace * 10, paint);
        paint.setTextSize(12f);
        canvas.drawText("UNIT(dB)", mWidth - 10, 20, paint);
        super.onDraw(canvas);
    }

    /**
     * Neither this method nor reset asks for a redraw, so the caller has to invalidate the view to
     * show the change.
     */
    public final void addPoint(int volum) {
        LogUtil.log(true, TAG, "【AudioCurveView.addPoint()】【volum=" + volum + "】");

        // An empty list means no seed point exists yet, so the sample is dropped.
        if (mPoints != null && mPoints.size() != 0) {
            // When full, the list is trimmed back to mPointCount before the new point is added, so
            // it never holds more than mPointCount + 1 points.
            if (mPoints.size() > mPointCount) {
                mPoints.remove(0);
            }
            // Scroll mode: every stored point moves left by mStepUnit and the new point goes at x
            // = mWidth - mSpaceW / 2 + mStepUnit, which is 606 in the example.
            if (mPoints.size() >= mPointCount) {
                for (int i = 0; i < mPoints.size(); i++) {
                    mPoints.get(i).set(mPoints.get(i).x - mStepUnit, mPoints.get(i).y);
                }
                Point myPoint = new Point((int) (mWidth - mSpaceW / 2 + mStepUnit),
                        (int) (mHeight - volum * mVolumScale));
                mPoints.add(myPoint);
            } else {
                Point myPoint = new Point(mPoints.get(mPoints.size() - 1).x + mStepUnit,
                        (int) (mHeight - volum * mVolumScale));
                mPoints.add(myPoint);
            }

        }

    }

    /**
     * Clears the curve and re-adds the same seed that onMeasure creates, which addPoint needs
     * before it accepts samples; called before measuring, the seed lands at (0, 0).
     */
    public final void reset() {
        mPoints.clear();
        mPoints.add(new Point((int) (mSpaceW / 2 + mLineSpace), (int) ((int) (mHeight) - mSpaceH
                / 2)));
    }
}

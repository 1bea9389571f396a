/*
 * Popup offering six sort choices. The constructor stores the current order code and an
 * IndexChangeListener, and initView then inflates the layout, attaches every row to onClick and
 * reveals the current row's marker through showIcon. A tap dismisses the popup and passes the
 * row's code, 1 to 6, to onIndexChanged. The codes follow the numbering showIcon reads, so the
 * result can be fed back in as localOrderType.
 */
package com.elladex.soft.record.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elladex.android.res.ResIdUtil;
import com.elladex.soft.record.listener.IndexChangeListener;

public class LocalOrderPopup extends PopupWindow implements View.OnClickListener {
    private Context mContext;

    private ViewGroup mRootViewGroup;
    private ViewGroup mDateDescViewGroup;
    private ViewGroup mDateAscViewGroup;
    private ViewGroup mSizeDescViewGroup;
    private ViewGroup mSizeAscViewGroup;
    private ViewGroup mNameDescViewGroup;
    private ViewGroup mNameAscViewGroup;
    /**
     * Code 1 to 6; any value outside that range, including 7 and 8, marks no row.
     */
    private int mLocalOrderType;
    private IndexChangeListener mCallBack;

    public LocalOrderPopup(Context context, int localOrderType, IndexChangeListener callBack) {
        super(context);
        mContext = context;
        mLocalOrderType = localOrderType;
        mCallBack = callBack;
        initView();
    }

    private void initView() {
        // A background drawable plus the outside-touchable and focusable settings lets a touch
        // outside the content dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // The layout name differs from CallOrderPopup's, but the rows are looked up by the same
        // six ids, so this layout has to define each of them or the setOnClickListener calls below
        // throw.
        mRootViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(
                ResIdUtil.getResId(mContext, "ui_local_order_layout", 0), null);

        mDateDescViewGroup = (ViewGroup) mRootViewGroup
                .findViewById(ResIdUtil.getResId(mContext, "ui_order_date_desc_layout",
                        8));
        mDateAscViewGroup = (ViewGroup) mRootViewGroup.findViewById(ResIdUtil.getResId(mContext,
                "ui_order_date_asc_layout", 8));
        mSizeDescViewGroup = (ViewGroup) mRootViewGroup.findViewById(ResIdUtil.getResId(mContext,
                "ui_order_size_desc_layout", 8));
        mSizeAscViewGroup = (ViewGroup) mRootViewGroup.findViewById(ResIdUtil.getResId(mContext,
                "ui_order_size_asc_layout", 8));
        mNameDescViewGroup = (ViewGroup) mRootViewGroup.findViewById(ResIdUtil.getResId(mContext,
                "ui_order_name_desc_layout", 8));
        mNameAscViewGroup = (ViewGroup) mRootViewGroup.findViewById(ResIdUtil.getResId(mContext,
                "ui_order_name_asc_layout", 8));
        mDateDescViewGroup.setOnClickListener(this);
        mDateAscViewGroup.setOnClickListener(this);
        mSizeDescViewGroup.setOnClickListener(this);
        mSizeAscViewGroup.setOnClickListener(this);
        mNameDescViewGroup.setOnClickListener(this);
        mNameAscViewGroup.setOnClickListener(this);
        // Has to run after the rows are found, because it reads them; running before
        // setContentView is fine since the views already exist.
        showIcon();
        setContentView(mRootViewGroup);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        update();

    }

    private void showIcon() {
        // By the rows' layout names: 1 date descending, 2 date ascending, 3 size descending, 4
        // size ascending, 5 name descending, 6 name ascending. Only that row's ImageView children
        // are made visible, and nothing is hidden.
        switch (mLocalOrderType) {
            case 1:
                for (int i = 0; i < mDateDescViewGroup.getChildCount(); i++) {
                    if (mDateDescViewGroup.getChildAt(i) instanceof ImageView) {
                        mDateDescViewGroup.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
                break;

            case 2:
                for (int i = 0; i < mDateAscViewGroup.getChildCount(); i++) {
                    if (mDateAscViewGroup.getChildAt(i) instanceof ImageView) {
                        mDateAscViewGroup.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
                break;

            case 3:
                for (int i = 0; i < mSizeDescViewGroup.getChildCount(); i++) {
                    if (mSizeDescViewGroup.getChildAt(i) instanceof ImageView) {
                        mSizeDescViewGroup.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }

                break;

            case 4:
                for (int i = 0; i < mSizeAscViewGroup.getChildCount(); i++) {
                    if (mSizeAscViewGroup.getChildAt(i) instanceof ImageView) {
                        mSizeAscViewGroup.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }

                break;

            case 5:
                for (int i = 0; i < mNameDescViewGroup.getChildCount(); i++) {
                    if (mNameDescViewGroup.getChildAt(i) instanceof ImageView) {
                        mNameDescViewGroup.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }

                break;

            case 6:
                for (int i = 0; i < mNameAscViewGroup.getChildCount(); i++) {
                    if (mNameAscViewGroup.getChildAt(i) instanceof ImageView) {
                        mNameAscViewGroup.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Closing comes first; with a null listener a tap only dismisses the popup.
        dismiss();
        if (mCallBack != null) {
            // For example, tapping the name descending row reports 5, the same code showIcon uses
            // to mark that row.
            if (v == mDateDescViewGroup) {
                mCallBack.onIndexChanged(1);
            } else if (v == mDateAscViewGroup) {
                mCallBack.onIndexChanged(2);
            } else if (v == mSizeDescViewGroup) {
                mCallBack.onIndexChanged(3);
            } else if (v == mSizeAscViewGroup) {
                mCallBack.onIndexChanged(4);
            } else if (v == mNameDescViewGroup) {
                mCallBack.onIndexChanged(5);
            } else if (v == mNameAscViewGroup) {
                mCallBack.onIndexChanged(6);
            }

        }
    }

}

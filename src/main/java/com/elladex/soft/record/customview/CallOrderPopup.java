/*
 * Popup listing eight sort choices, each a layout row found by its resource name. The constructor
 * stores the current order code and the callback, and initView then inflates the layout, wires
 * every row to onClick and calls showIcon, which reveals the ImageView children of the row that
 * matches the code. Tapping a row closes the popup and passes the row's code, 1 to 8, to
 * PageSelectListener.selectPage. These codes follow the same numbering that showIcon reads, so a
 * returned code can be passed back as callOrderType to mark that choice next time.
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
import com.elladex.soft.record.listener.PageSelectListener;

public class CallOrderPopup extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private ViewGroup mRootViewGroup;
    private ViewGroup mDateDescViewGroup;
    private ViewGroup mDateAscViewGroup;
    private ViewGroup mSizeDescViewGroup;
    private ViewGroup mSizeAscViewGroup;
    private ViewGroup mNameDescViewGroup;
    private ViewGroup mNameAscViewGroup;
    private ViewGroup mPhoneDescViewGroup;
    private ViewGroup mPhoneAscViewGroup;
    /**
     * Code 1 to 8 of the row to mark; any other value leaves every row unmarked.
     */
    private int mCallOrderType;
    private PageSelectListener mCallBack;

    public CallOrderPopup(Context context, int callOrderType, PageSelectListener callBack) {
        super(context);
        mContext = context;
        mCallOrderType = callOrderType;
        mCallBack = callBack;
        initView();
    }

    private void initView() {
        // A background drawable together with the outside-touchable and focusable settings lets a
        // touch outside the content dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // Inflated with no parent, so the root's own layout params are not applied; the popup is
        // sized later with WRAP_CONTENT.
        mRootViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(
                ResIdUtil.getResId(mContext, "ui_call_order_layout", 0), null);

        // The layout has to contain every row: a missing id gives null here, and the
        // setOnClickListener calls below would then throw.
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
        mPhoneDescViewGroup = (ViewGroup) mRootViewGroup.findViewById(ResIdUtil.getResId(mContext,
                "ui_order_phone_desc_layout", 8));
        mPhoneAscViewGroup = (ViewGroup) mRootViewGroup.findViewById(ResIdUtil.getResId(mContext,
                "ui_order_phone_asc_layout", 8));
        // All rows share this popup as their listener, and onClick tells them apart by comparing
        // references.
        mDateDescViewGroup.setOnClickListener(this);
        mDateAscViewGroup.setOnClickListener(this);
        mSizeDescViewGroup.setOnClickListener(this);
        mSizeAscViewGroup.setOnClickListener(this);
        mNameDescViewGroup.setOnClickListener(this);
        mNameAscViewGroup.setOnClickListener(this);
        mPhoneDescViewGroup.setOnClickListener(this);
        mPhoneAscViewGroup.setOnClickListener(this);
        // Called after the rows are found, because it reads them; running before setContentView is
        // fine since the views already exist in the inflated tree.
        showIcon();
        setContentView(mRootViewGroup);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        update();
    }

    private void showIcon() {
        // By the rows' layout names: 1 date descending, 2 date ascending, 3 size descending, 4
        // size ascending, 5 name descending, 6 name ascending, 7 phone descending, 8 phone
        // ascending. Only the ImageView children of the chosen row are made visible, and other
        // rows and children keep whatever visibility the layout gave them.
        switch (mCallOrderType) {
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

            case 7:
                for (int i = 0; i < mPhoneDescViewGroup.getChildCount(); i++) {
                    if (mPhoneDescViewGroup.getChildAt(i) instanceof ImageView) {
                        mPhoneDescViewGroup.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }

                break;

            case 8:
                for (int i = 0; i < mPhoneAscViewGroup.getChildCount(); i++) {
                    if (mPhoneAscViewGroup.getChildAt(i) instanceof ImageView) {
                        mPhoneAscViewGroup.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the callback runs; with a null callback a tap only closes
        // it.
        dismiss();
        if (mCallBack != null) {
            // Codes match showIcon: for example the size ascending row reports 4, which, passed
            // back as callOrderType, would mark that same row.
            if (v == mDateDescViewGroup) {
                mCallBack.selectPage(1);
            } else if (v == mDateAscViewGroup) {
                mCallBack.selectPage(2);
            } else if (v == mSizeDescViewGroup) {
                mCallBack.selectPage(3);
            } else if (v == mSizeAscViewGroup) {
                mCallBack.selectPage(4);
            } else if (v == mNameDescViewGroup) {
                mCallBack.selectPage(5);
            } else if (v == mNameAscViewGroup) {
                mCallBack.selectPage(6);
            } else if (v == mPhoneDescViewGroup) {
                mCallBack.selectPage(7);
            } else if (v == mPhoneAscViewGroup) {
                mCallBack.selectPage(8);
            }

        }
    }

}

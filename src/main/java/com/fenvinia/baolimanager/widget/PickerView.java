/*
 * A wheel picker that draws up to five entries of a string list around the selected index,
 * shrinking and greying each entry by its distance from the middle. Touch moves add up in
 * mMoveLen. Each drag past half a row's height shifts mCurrentSelected by one and takes one row's
 * height off the offset, so the drawing follows the finger. On release the offset snaps back to
 * zero and the listener gets the selected text. setData resets the selection to the first entry.
 */
package com.fenvinia.baolimanager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器: a vertical wheel of texts; dragging it moves the choice, and letting go reports the
 * text now in the middle.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * The number of rows drawn above and below the selected one, so the view's height splits into
     * 2 × 2 + 1 = 5 equal rows.
     */
    private static final int SHOWN_EACH_SIDE = 2;

    private List<String> mDataList = new ArrayList<String>();
    private int mCurrentSelected;
    private float mMoveLen;             // how far the wheel is dragged off the current item
    private float mLastDownY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mDataList = datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        mCurrentSelected = selected;
        invalidate();
    }

    private float itemHeight() {
        // For example, a 250 px tall view gives 50 px rows.
        return getHeight() / (2f * SHOWN_EACH_SIDE + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        for (int i = -SHOWN_EACH_SIDE; i <= SHOWN_EACH_SIDE; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            // The distance from the centre in rows, including the drag. With 50 px rows, row i = 1
            // dragged by -20 px is |50 - 20| / 50 = 0.6 rows away.
            float distance = Math.abs(i * itemHeight + mMoveLen) / itemHeight;
            // The text shrinks from 0.6 of the row height at the centre by 0.1 per row of
            // distance, capped at two rows. With 50 px rows that is 30 px at the centre and 20 px
            // two rows out.
            mPaint.setTextSize(itemHeight * (0.6f - 0.1f * Math.min(distance, 2)));
            mPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            float y = getHeight() / 2f + i * itemHeight + mMoveLen;
            // Subtracting half of descent + ascent (ascent is negative) centres the glyphs
            // vertically on y instead of setting their baseline there.
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the move since the last event is added, so the offset keeps whatever part
                // of the drag is left after earlier shifts.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float itemHeight = itemHeight();
                // A drag of one item's height moves the choice by one, within the list
                while (mMoveLen > itemHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    // Taking off a whole row keeps the text under the finger. With 50 px rows, a
                    // 30 px drag down selects the previous item and leaves an offset of -20 px.
                    mMoveLen -= itemHeight;
                }
                // At either end of the list these loops stop, so further dragging only slides the
                // text without changing the choice, and the text springs back on release.
                while (mMoveLen < -itemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Snaps the wheel back onto the selected row. The listener is called on every
                // release, even when the choice didn't change.
                mMoveLen = 0;
                invalidate();
                // The size check skips the call when the list is empty.
                if (mSelectListener != null && mCurrentSelected < mDataList.size()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
            default:
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
}

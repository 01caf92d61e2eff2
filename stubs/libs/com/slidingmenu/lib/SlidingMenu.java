// Stand-in for the SlidingMenu library: a view that takes the activity's content as its own and
// shows the menu view over it from the left; a touch beside the shown menu hides it again.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    /** attachToActivity's style that slides the activity's content (the library's value 1) */
    public static final int SLIDING_CONTENT = 1;

    private View mMenu;
    private int mBehindOffset;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setMode(int mode) {
    }

    public void setSecondaryShadowDrawable(int resId) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        addView(content, 0);
        contentParent.addView(this);
    }

    public void setMenu(View menu) {
        mMenu = menu;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.rightMargin = mBehindOffset;
        menu.setVisibility(GONE);
        addView(menu, params);
    }

    public boolean isMenuShowing() {
        return mMenu != null && mMenu.getVisibility() == VISIBLE;
    }

    public void showMenu() {
        mMenu.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isMenuShowing() && event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getX() > mMenu.getRight()) {
            mMenu.setVisibility(GONE);
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}

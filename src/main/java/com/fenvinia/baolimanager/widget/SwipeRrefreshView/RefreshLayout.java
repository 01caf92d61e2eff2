/*
 * A SwipeRefreshLayout that also loads more when pulled up. At layout it finds its first ListView
 * child and listens to its scrolling. It records the finger's raw Y from the touch events it
 * dispatches. On every scroll and every lift it checks whether the finger moved up by at least the
 * touch slop while the last row is visible. If so, and a listener is set, load-more is enabled,
 * nothing is loading and no refresh is running, it marks itself as loading, adds the footer and
 * calls onLoadMore. The caller must call setLoading(false) when loading ends, which removes the
 * footer and clears the recorded drag.
 */
package com.fenvinia.baolimanager.widget.SwipeRrefreshView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fenvinia.baolimanager.R;

/**
 * 下拉刷新, 上拉加载: pulling the list up at its end calls OnLoadListener.onLoadMore while load-more is
 * enabled and nothing loads; the list shows listview_footer meanwhile.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoadMore();
    }

    private final int mTouchSlop;
    private final View mFooter;
    private ListView mListView;
    private OnLoadListener mOnLoadListener;
    private boolean mEnableLoadMore = true;
    private boolean mLoading;
    private float mYDown;
    private float mLastY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The smallest movement in pixels that counts as a drag, used here as the pull-up
        // threshold.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflated once without a parent, so the same footer view is added and removed each time.
        mFooter = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout but stops searching once a ListView is found. Until then, loading
        // more can't start.
        for (int i = 0; mListView == null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                mListView = (ListView) getChildAt(i);
                mListView.setOnScrollListener(this);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The start of the gesture. A pull-up means the finger ends at least the slop
                // above this point.
                mYDown = mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = event.getRawY();
                loadIfPulledUpAtEnd();
                break;
            default:
                break;
        }
        // The events are only observed here. The base class still handles them, so pull-to-refresh
        // and list scrolling work as usual.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        loadIfPulledUpAtEnd();
    }

    private void loadIfPulledUpAtEnd() {
        // Moving the finger up makes mYDown - mLastY positive. With a 16 px slop, going from 800
        // to 780 is 20 px and counts as a pull-up.
        boolean pulledUp = mYDown - mLastY >= mTouchSlop;
        boolean atEnd = mListView != null && mListView.getAdapter() != null
                && mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1;
        // !mLoading stops repeat calls while scroll events keep arriving during one load, and
        // !isRefreshing stops a load from starting during a pull-down refresh.
        if (pulledUp && atEnd && mOnLoadListener != null && mEnableLoadMore && !mLoading && !isRefreshing()) {
            // The loading flag is set before the callback, so a listener that finishes at once and
            // calls setLoading(false) leaves the state consistent.
            setLoading(true);
            mOnLoadListener.onLoadMore();
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        mEnableLoadMore = enableLoadMore;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        // Before the list has been found, only the flag changes and no footer is shown.
        if (mListView == null) {
            return;
        }
        if (loading) {
            mListView.addFooterView(mFooter);
        } else {
            mListView.removeFooterView(mFooter);
            // Zeroing both points makes pulledUp false, so scroll events after the load ends don't
            // start another load until a new drag.
            mYDown = mLastY = 0;
        }
    }
}

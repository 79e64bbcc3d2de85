// Stand-in for the Android-PullToRefresh library (not served here): a support SwipeRefreshLayout holding the
// refreshable view T. Pull-down calls onRefresh / onPullDownToRefresh; T scrolled to its end calls onPullUpToRefresh
// (once until onRefreshComplete).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mPullingUp;
    private boolean mAtEnd;
    private final ViewTreeObserver.OnScrollChangedListener mScrollChanged = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkPullUp();
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(PullToRefreshBase.this);
                } else if (mOnRefreshListener2 != null) {
                    mOnRefreshListener2.onPullDownToRefresh(PullToRefreshBase.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void onRefreshComplete() {
        setRefreshing(false);
        mPullingUp = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChanged);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        checkPullUp();
    }

    // Fires when the view arrives at its end (it was scrolled, and cannot scroll further down), not while it stays there.
    private void checkPullUp() {
        boolean atEnd = canScroll(-1) && !canScroll(1);
        if (atEnd && !mAtEnd && mOnRefreshListener2 != null && !mPullingUp && !isRefreshing()) {
            mPullingUp = true;
            mOnRefreshListener2.onPullUpToRefresh(this);
        }
        mAtEnd = atEnd;
    }

    private boolean canScroll(int direction) {
        return mRefreshableView instanceof AbsListView ? ((AbsListView) mRefreshableView).canScrollList(direction)
                : mRefreshableView.canScrollVertically(direction);
    }
}

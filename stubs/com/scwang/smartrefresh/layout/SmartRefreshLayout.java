// Stand-in for the SmartRefreshLayout 1.0.x library (not served here): a support SwipeRefreshLayout whose pull-down
// calls OnRefreshListener.onRefresh, and whose content list (AbsListView, RecyclerView or ScrollView), once scrolled
// to its end, calls OnRefreshLoadmoreListener.onLoadmore (once until finishLoadmore, never while setLoadmoreFinished(true)).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnRefreshLoadmoreListener mLoadmoreListener;
    private boolean mLoading;
    private boolean mLoadmoreFinished;
    private boolean mAtEnd;
    private final ViewTreeObserver.OnScrollChangedListener mScrollChanged = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkLoadmore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                View target = findScrollable(SmartRefreshLayout.this);
                return canScroll(target != null ? target : child, -1);
            }
        });
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishRefresh(boolean success) {
        setRefreshing(false);
    }

    public void finishLoadmore() {
        mLoading = false;
    }

    public void finishLoadmore(boolean success) {
        mLoading = false;
    }

    public void setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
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
        checkLoadmore();
    }

    // Fires when the list arrives at its end (it was scrolled, and cannot scroll further down), not while it stays there.
    private void checkLoadmore() {
        View target = findScrollable(this);
        boolean atEnd = target != null && canScroll(target, -1) && !canScroll(target, 1);
        if (atEnd && !mAtEnd && mLoadmoreListener != null && !mLoading && !mLoadmoreFinished && !isRefreshing()) {
            mLoading = true;
            mLoadmoreListener.onLoadmore(this);
        }
        mAtEnd = atEnd;
    }

    private static View findScrollable(View view) {
        if (view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof AbsListView || view instanceof RecyclerView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean canScroll(View view, int direction) {
        return view instanceof AbsListView ? ((AbsListView) view).canScrollList(direction) : view.canScrollVertically(direction);
    }
}

// Stand-in for SmartRefreshLayout 1.1 (not served by any registry here): a layout holding one content
// view, with a header shown by pulling down at the top (refresh) and a footer shown by pulling up at
// the end, or by scrolling the content to its end (load more).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int[] mPrimaryColors;
    private OnRefreshLoadMoreListener mListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mNoMoreData;
    private int mState = STATE_NONE;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private boolean mDraggingDown;
    private int mDragOffset;
    private View mScrollTarget;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        // Here the attributes are only handed on to ViewGroup. SmartRefreshLayout also reads its
        // own srl attributes from them, such as the enable flags and the primary colour.
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(context, this) : new MaterialHeader(context);
        // With no footer creator set, this stub has no footer, so a load-more shows nothing and
        // the content does not move up. SmartRefreshLayout falls back to a built-in default
        // footer.
        if (sFooterCreator != null) {
            mFooter = sFooterCreator.createRefreshFooter(context, this);
        }
        if (mHeader != null) {
            if (mPrimaryColors != null) {
                mHeader.setPrimaryColors(mPrimaryColors);
            }
            addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter != null) {
            addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        moveChildren();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        mPrimaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            mPrimaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        if (mHeader != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * With false, a content that does not fill the layout cannot be pulled up to load more.
     */
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        // Setting a listener here leaves load-more off, and only setEnableLoadMore turns it on.
        // SmartRefreshLayout turns load-more on when a listener is set, unless load-more was set
        // by hand.
        mListener = listener;
        return this;
    }

    /**
     * Starts a refresh after the delay (at once for 0), unless refresh is disabled or a refresh or
     * load-more is running.
     */
    public boolean autoRefresh(int delayed) {
        if (!mEnableRefresh || mState != STATE_NONE) {
            return false;
        }
        if (delayed > 0) {
            postDelayed(() -> {
                if (mEnableRefresh && mState == STATE_NONE) {
                    startRefresh();
                }
            }, delayed);
        } else {
            startRefresh();
        }
        return true;
    }

    public RefreshLayout finishRefresh(int delayed) {
        Runnable finish = () -> {
            if (mState == STATE_REFRESHING) {
                mState = STATE_NONE;
                moveChildren();
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
            moveChildren();
        }
        return this;
    }

    /**
     * While true, reaching the end loads nothing and the footer says so.
     */
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        moveChildren();
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        moveChildren();
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    private void checkLoadMore() {
        if (mState == STATE_NONE && !mDragging && mEnableLoadMore && !mNoMoreData && !canScroll(1)) {
            startLoadMore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrollTarget != null) {
            return;
        }
        mScrollTarget = findScrollTarget(getContent());
        // Scrolling down to the end loads more.
        if (mScrollTarget instanceof RecyclerView) {
            ((RecyclerView) mScrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        checkLoadMore();
                    }
                }
            });
        } else if (mScrollTarget != null) {
            mScrollTarget.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (y > oldY) {
                    checkLoadMore();
                }
            });
        }
    }

    /**
     * The first child that is not the created header or footer counts as content. A header or
     * footer view declared in XML is therefore treated as content here, whereas SmartRefreshLayout
     * takes it as the header or footer.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isHeaderOrFooter(child)) {
                return child;
            }
        }
        return null;
    }

    private static View findScrollTarget(View view) {
        if (view == null || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof ScrollingView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View target = findScrollTarget(group.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    private boolean canScroll(int direction) {
        View target = mScrollTarget != null ? mScrollTarget : getContent();
        return target != null && target.canScrollVertically(direction);
    }

    private boolean isHeaderOrFooter(View child) {
        return (mHeader != null && child == mHeader.getView()) || (mFooter != null && child == mFooter.getView());
    }

    private static int height(RefreshHeader header) {
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    private static int height(RefreshFooter footer) {
        return footer == null ? 0 : footer.getView().getMeasuredHeight();
    }

    /**
     * Moves the content down by the header (refreshing) or up by the footer (loading), or by the drag.
     */
    private void moveChildren() {
        int offset = mDragging ? mDragOffset
                : mState == STATE_REFRESHING ? height(mHeader)
                : mState == STATE_LOADING ? -height(mFooter) : 0;
        for (int i = 0; i < getChildCount(); i++) {
            // The content and the header or footer jump straight to the new offset, where
            // SmartRefreshLayout animates them there.
            getChildAt(i).setTranslationY(offset);
        }
        if (mHeader != null) {
            mHeader.getView().setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (mFooter != null) {
            mFooter.getView().setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(ev.getY());
                }
                if (mDragging) {
                    // A drag has no limit here, so the offset grows with the finger: a 600 px pull
                    // gives 300 px. SmartRefreshLayout stops the drag at a multiple of the header
                    // or footer height.
                    int offset = (int) ((ev.getY() - mDownY) / 2);
                    mDragOffset = mDraggingDown ? Math.max(0, offset) : Math.min(0, offset);
                    moveChildren();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mDragOffset > 0 && mDragOffset >= height(mHeader)) {
                        startRefresh();
                    } else if (mDragOffset < 0 && -mDragOffset >= height(mFooter) && !mNoMoreData) {
                        startLoadMore();
                    } else {
                        moveChildren();
                    }
                    mDragOffset = 0;
                }
                break;
        }
        return true;
    }

    private void startDragIfPulled(float y) {
        float dy = y - mDownY;
        if (mState != STATE_NONE || Math.abs(dy) < mTouchSlop) {
            return;
        }
        boolean pulled = dy > 0
                ? mEnableRefresh && !canScroll(-1)
                : mEnableLoadMore && !canScroll(1) && (mEnableLoadMoreWhenContentNotFull || canScroll(-1));
        if (pulled) {
            mDragging = true;
            mDraggingDown = dy > 0;
            mDownY = y;
            mDragOffset = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isHeaderOrFooter(child)) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mHeader != null && child == mHeader.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (mFooter != null && child == mFooter.getView()) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
        // The header and footer have their heights now.
        moveChildren();
    }
}

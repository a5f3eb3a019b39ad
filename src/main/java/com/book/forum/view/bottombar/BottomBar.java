/*
 * Builds a bottom navigation strip: a one-pixel divider line above a horizontal row of equally
 * weighted tabs. It tracks which tab is current and reports selection changes to a single
 * listener. Tabs appended with addItem take their index from the row's child count and get a click
 * handler that chooses between a select and a reselect. setCurrentItem replays a click on the
 * chosen tab later, through the row's message queue. The current index survives configuration
 * changes through a saved-state parcel, and hide/show slide the whole bar by its own height,
 * waiting for the first layout while that height is still zero.
 */
package com.book.forum.view.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    /**
     * Single receiver of tab events; while it is null, tab clicks return early and no selection
     * flag or index changes.
     */
    private BottomBar.OnTabSelectedListener mListener;
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private static final int TRANSLATE_DURATION_MILLIS = 200;
    private boolean mVisible = true;
    /**
     * Index of the selected tab within mTabLayout; it starts at 0, although addItem itself sets no
     * tab's selected flag.
     */
    private int mCurrentPosition = 0;
    /**
     * Counts addItem calls, so it matches the row's child count as long as tabs are added only
     * through addItem.
     */
    private int mTabCount = 0;
    private LinearLayout mTabLayout;
    /**
     * One LayoutParams instance is shared by every tab: zero width plus weight 1 splits the row
     * evenly, e.g. four tabs on a 1080 px row get 270 px each.
     */
    private LinearLayout.LayoutParams mTabParams;
    /**
     * Minimum gap of 2000 ms between two onTabReselected calls; last_click holds the time of the
     * last one, and 0 means none since the last switch.
     */
    private long time_interval = 2 * 1000;
    private long last_click = 0;

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // Vertical orientation stacks the divider added first above the tab row added after it.
        this.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        View statusLine = new View(context);
        statusLine.setBackgroundColor(0xFFE5E5E5);
        statusLine.setLayoutParams(statusParams);
        this.addView(statusLine);
        this.mTabLayout = new LinearLayout(context);
        this.mTabLayout.setBackgroundColor(Color.WHITE);
        this.mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(this.mTabLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.mTabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        this.mTabParams.weight = 1.0F;
    }

    public BottomBar addItem(final BottomBarTab tab) {
        this.mTabCount++;
        tab.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }

                // The index was fixed when the tab was added, not looked up at click time.
                int newPosition = tab.getTabPosition();
                if (mCurrentPosition == newPosition) {
                    // Throttle repeated reselect callbacks
                    if (System.currentTimeMillis() - last_click > time_interval) {
                        mListener.onTabReselected(newPosition);
                        last_click = System.currentTimeMillis();
                    }
                } else {
                    // Clearing the timestamp lets the first reselect after a switch pass the check
                    // at once, since now minus 0 is far above 2000.
                    last_click = 0;
                    // The listener is told before the flags flip and mCurrentPosition is updated
                    // last, so inside onTabSelected and onTabUnselected getCurrentItemPosition
                    // still returns the old index, the same value passed as prePosition.
                    mListener.onTabSelected(newPosition, mCurrentPosition);
                    tab.setSelected(true);
                    mListener.onTabUnselected(mCurrentPosition);
                    mTabLayout.getChildAt(mCurrentPosition).setSelected(false);
                    mCurrentPosition = newPosition;
                }
            }
        });
        // The index is the child count before this tab is added, so the first tab gets 0, the
        // second 1, and so on.
        tab.setTabPosition(this.mTabLayout.getChildCount());
        tab.setLayoutParams(this.mTabParams);
        this.mTabLayout.addView(tab);
        return this;
    }

    public void setOnTabSelectedListener(BottomBar.OnTabSelectedListener listener) {
        this.mListener = listener;
    }

    public void setCurrentItem(int position) {
        this.setCurrentItem(position, false);
    }

    public void setCurrentItem(final int position, final boolean animate) {
        // Posting defers the click until work already queued on the row has run; the tab at
        // position must exist by then.
        this.mTabLayout.post(new Runnable() {
            public void run() {
                // Both paths run the same click listener, so passing the current index takes the
                // reselect branch; performClick also goes through the framework's click handling
                // (sound effect, accessibility event), while callOnClick only invokes the
                // listener.
                if(animate) {
                    mTabLayout.getChildAt(position).performClick();
                } else {
                    mTabLayout.getChildAt(position).callOnClick();
                }

            }
        });
    }

    public int getCurrentItemPosition() {
        return this.mCurrentPosition;
    }

    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        return new BottomBar.SavedState(parcelable, this.mCurrentPosition);
    }

    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState built by onSaveInstanceState in this class.
        BottomBar.SavedState ss = (BottomBar.SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Selection flags are swapped directly, without any listener callback.
        if(this.mCurrentPosition != ss.position) {
            this.mTabLayout.getChildAt(this.mCurrentPosition).setSelected(false);
            this.mTabLayout.getChildAt(ss.position).setSelected(true);
        }
        this.mCurrentPosition = ss.position;
    }

    public void hide() {
        this.hide(true);
    }

    public void show() {
        this.show(true);
    }

    public void hide(boolean animate) {
        this.toggle(false, animate, false);
    }

    public void show(boolean animate) {
        this.toggle(true, animate, false);
    }

    public boolean isVisible() {
        return this.mVisible;
    }

    private void toggle(final boolean visible, final boolean animate, boolean force) {
        // force skips the equality test because mVisible was already set to the new value before
        // the deferred retry was scheduled.
        if(this.mVisible != visible || force) {
            this.mVisible = visible;
            int height = this.getHeight();
            // A height of zero means the view has not been laid out, and translating by zero would
            // not move it out of sight.
            if(height == 0 && !force) {
                // Not laid out yet: retry once the view is about to be drawn
                ViewTreeObserver vto = this.getViewTreeObserver();
                if(vto.isAlive()) {
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        public boolean onPreDraw() {
                            ViewTreeObserver currentVto = BottomBar.this.getViewTreeObserver();
                            if(currentVto.isAlive()) {
                                currentVto.removeOnPreDrawListener(this);
                            }

                            // Re-entering with force true skips both the equality test and the
                            // zero-height wait, so the retry always applies the translation.
                            BottomBar.this.toggle(visible, animate, true);
                            // Returning true lets the current frame go on drawing.
                            return true;
                        }
                    });
                    return;
                }
            }

            // The hidden offset is the bar's own height, e.g. a 150 px bar moves 150 px down.
            int translationY = visible?0:height;
            if(animate) {
                this.animate().setInterpolator(this.mInterpolator).setDuration(TRANSLATE_DURATION_MILLIS).translationY((float)translationY);
            } else {
                ViewCompat.setTranslationY(this, (float)translationY);
            }
            // Visibility is switched in the same call, not when the animation ends.
            if(visible) {
                this.setVisibility(View.VISIBLE);
            } else {
                this.setVisibility(View.GONE);
            }
        }
    }

    public int getTabCount() {
        return mTabCount;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    /**
     * The parcel holds the superclass state first and then the position int; the Parcel
     * constructor reads them back in that order.
     */
    static class SavedState extends View.BaseSavedState {
        private int position;
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public BottomBar.SavedState createFromParcel(Parcel in) {
                return new BottomBar.SavedState(in);
            }

            public BottomBar.SavedState[] newArray(int size) {
                return new BottomBar.SavedState[size];
            }
        };

        public SavedState(Parcel in) {
            super(in);
            this.position = in.readInt();
        }

        public SavedState(Parcelable superState, int position) {
            super(superState);
            this.position = position;
        }

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.position);
        }
    }
}

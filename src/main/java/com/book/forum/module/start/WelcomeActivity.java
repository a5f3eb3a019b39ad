/*
 * Shows a swipeable intro of three full-size images. Once the user reaches the last image, it
 * reveals a start control that opens the main screen and closes this activity. onCreate hides the
 * status bar, inflates the layout and looks up the pager and the start TextView. initBanner then
 * builds one ImageView per drawable in images and hands them to an adapter that serves those same
 * views by position. A page-change listener tracks the scrolled position and toggles the start
 * control on the last page.
 */
package com.book.forum.module.start;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.forum.R;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次进入，欢迎页面
 */

public class WelcomeActivity extends BaseActivity {


    private ViewPager mViewPager;

    /**
     * Prebuilt page views, one per entry of images and in the same order. The adapter indexes
     * straight into this list, so it is filled before setAdapter runs.
     */
    private List<View> imageViews;

    TextView mPlay;

    /**
     * Drawable ids for the intro pages. Their count sets both the page count and which index is
     * treated as the last page.
     */
    int[] images={R.drawable.start1,
                    R.drawable.start2,
                    R.drawable.start3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarHide(this);
        setContentView(R.layout.activity_discount_welcome);

        mViewPager =(ViewPager) findViewById(R.id.vp_ads);
        mPlay=(TextView) findViewById(R.id.btn_start_play);

        imageViews = new ArrayList<>();

        initBanner();
    }

    private void initBanner(){

        // Each image is loaded through GlideHelper with a corner radius of 0 and stretched with
        // FIT_XY.
        for(int image : images){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView banner = new ImageView(this);
            banner.setLayoutParams(params);
            banner.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideHelper.with(this).load(image).apply(GlideHelper.round(0)).into(banner);
            imageViews.add(banner);

        }

        mViewPager.setAdapter(new MyPagerAdapter());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the left-most visible page. With three images the button
                // shows only while position is 2. Dragging back from the last page reports
                // position 1 and hides it again.
                currentPosition=position;
                if(currentPosition==images.length-1){
                    mPlay.setVisibility(View.VISIBLE);
                    // The listener is set on every scroll callback at the last page. A click opens
                    // the main screen and then calls finish, so this intro is not left behind it.
                    mPlay.setOnClickListener(view -> {
                        IntentUtil.intent2Main(WelcomeActivity.this);
                        finish();
                    });

                }else{
                    mPlay.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    int currentPosition;

    /**
     * Serves the prebuilt views from imageViews. instantiateItem attaches the view at that
     * position and returns the view itself as the page key. isViewFromObject compares by identity,
     * and destroyItem detaches the view. The same three views are reused as pages scroll in and
     * out.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

/*
 * Shows one or more images full screen, driven by a serialized BImageSetBean in the launching
 * intent. When the "from" extra is "0", it builds one PhotoView per row of the bean and feeds them
 * to a PagerAdapter on the pager. The pager opens at the bean's index, and a "current/total"
 * counter follows page changes. For any other "from" value, the pager is hidden, the bean's single
 * imgUrl is loaded into the standalone PhotoView, and the counter is fixed at "1/1". A loading
 * toast is shown before either path, and the close button finishes the activity.
 */
package com.book.forum.module.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.image.bean.BImageSetBean;
import com.book.forum.util.DensityUtils;
import com.book.forum.view.PhotoViewPager;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ShowBigImgActivity extends BaseActivity {

    @BindView(R.id.show_big_image_banner)
    PhotoViewPager mImageBanner;
    @BindView(R.id.show_big_image_iv)
    PhotoView mImageIv;
    @BindView(R.id.show_big_image_tv_page)
    TextView mTvPage;

    /**
     * Image set read from the intent; its rows feed the pager and its imgUrl feeds the single
     * view.
     */
    private BImageSetBean bean;
    /**
     * Row count, used as the denominator of the page counter.
     */
    private int length;
    /**
     * Zero-based starting page, taken from the bean.
     */
    private int index;
    /**
     * "0" selects pager mode; the intent value always replaces this default.
     */
    private String from = "0";
    private ArrayList<BImageSetBean> imageInfo;
    /**
     * Prebuilt page views, one per row in row order, served by MyAdapter.
     */
    private List<PhotoView> list;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_img);
        ButterKnife.bind(this);
        handleIntent(getIntent());
        initTitleBar();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Without this extra nothing is loaded and both views keep their layout defaults.
        if (intent.hasExtra("key_image_show_big")) {
            // If this extra is missing, getStringExtra gives null, which does not equal "0", so
            // the single-image branch runs.
            from = intent.getStringExtra("key_image_show_big_from");
            bean = (BImageSetBean) intent.getSerializableExtra("key_image_show_big");
            index = bean.index;
            showLoadToast(ShowBigImgActivity.this);
            if ("0".equals(from)) {
                showResultView(true);
                bindData(bean, mImageBanner);
            } else { //显示单张图片
                showResultView(false);
                RequestOptions options = GlideHelper.normal()
                        .error(R.drawable.no_banner)
                        .placeholder(R.drawable.no_banner);
                GlideHelper.with(App.getInstance())
                        .load(bean.imgUrl)
                        .apply(options)
                        .into(mImageIv);
                mTvPage.setText("1/1");

                hideLoadToast();
            }
        }
    }

    private void bindData(BImageSetBean bean, ViewPager viewPager) {

        if (bean == null || null == bean.rows || bean.rows.isEmpty())
            return;
        imageInfo = new ArrayList<>();
        imageInfo.addAll(bean.rows);
        length = imageInfo.size();

        // The index is zero-based, so index 2 with 5 rows shows "3/5".
        mTvPage.setText((index + 1) + "/" + length);

        list = new ArrayList<>();
        // Every page view is created and its Glide load started here, not when the page is first
        // shown.
        for (int i = 0; i < length; i++) {
            PhotoView photoView = new PhotoView(this);
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            RequestOptions options = GlideHelper.normal()
                    .error(R.drawable.no_banner)
                    .placeholder(R.drawable.no_banner);
            GlideHelper.with(App.getInstance())
                    .load(imageInfo.get(i).imgUrl)
                    .apply(options)
                    .into(photoView);
            list.add(photoView);
        }
        adapter = new MyAdapter();
        // The adapter must be set before setCurrentItem, because the pager clamps the item to the
        // adapter's count.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        // Adds a 10dp gap between neighbouring pages while swiping.
        viewPager.setPageMargin(DensityUtils.dp2px(this, 10));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For example, position 0 of 4 shows "1/4"; length is fixed by bindData.
                mTvPage.setText((position + 1) + "/" + length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        hideLoadToast();
    }


    @OnClick({R.id.show_big_image_tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.show_big_image_tv_close:
                finish();
                break;
            default:
                break;
        }
    }

    private void showResultView(boolean showPage) {
        // Exactly one of the pager and the single PhotoView is visible at a time.
        mImageBanner.setVisibility(showPage ? View.VISIBLE : View.GONE);
        mImageIv.setVisibility(showPage ? View.GONE : View.VISIBLE);
    }


    /**
     * Serves the views prebuilt in list and never inflates new ones, so getCount is simply the
     * list size.
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the pager; it stays in list, so instantiateItem can
            // re-add it when the user swipes back.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cached view is both added and returned as the page key, which isViewFromObject
            // then matches by identity.
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

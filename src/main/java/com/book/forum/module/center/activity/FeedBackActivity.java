/*
 * Feedback screen where a user enters a title, a description and a contact, optionally attaches
 * one gallery image, and submits. Clicks arrive in onViewClicked. The image button opens a picker
 * whose result comes back through onActivityResult, which stores the file path in path and swaps
 * the add-image row for a preview. Submit sends a logged-out user to the login screen. Otherwise
 * upLoad checks the three fields, shows a loading toast and sends the request, closing the screen
 * on success.
 */
package com.book.forum.module.center.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.center.bean.FeedBackRequestBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.util.StringUtils;
import com.book.forum.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户反馈
 */

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.feed_back_et_title)
    EditText mEtTitle;
    @BindView(R.id.feed_back_et_describe)
    EditText mEtDescribe;
    @BindView(R.id.feed_back_et_contact)
    EditText mEtContact;
    @BindView(R.id.feed_back_ll_post_img)
    LinearLayout mLlPostImg;
    @BindView(R.id.feed_back_iv_post_img)
    ImageView mIvPostImg;
    @BindView(R.id.feed_back_tv_wxAccount)
    TextView mTvWxAccount;
    @BindView(R.id.feed_back_rl_post_img)
    RelativeLayout mRlPostImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which finds views in it, and bind must
        // run before initTitleBar, which writes to mTitleBarTitle.
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initTitleBar();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText("问题与反馈");
    }

    /**
     * Each listed id is routed here; ids without a case below fall to default and do nothing.
     */
    @OnClick({R.id.title_bar_left, R.id.feed_back_ll_post_img, R.id.feed_back_iv_delete_img, R.id.feed_back_ll_submit, R.id.feed_back_tv_wxAccount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
            // Opens the image picker limited to one still image, with no camera or GIFs and with
            // compression on; the choice returns to onActivityResult under
            // PictureConfig.CHOOSE_REQUEST.
            case R.id.feed_back_ll_post_img:
                /**
                 * 进入相册
                 */
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(0)// 最小选择数量
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .isCamera(false)// 是否显示拍照按钮

                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .withAspectRatio(0, 0)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(false)// 是否隐藏uCrop工具栏
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                        .openClickSound(false)// 是否开启点击声音
                        .cropCompressQuality(50)// 裁剪压缩质量
                        .minimumCompressSize(500)// 小于500kb的图片不压缩
                        .synOrAsy(false)//同步false或异步true 压缩
                        .selectionMedia(getSelectedImages())// 传入已选图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult
                break;
            case R.id.feed_back_iv_delete_img:
                // Clearing path means upLoad sends no image; the add row shows again and the
                // preview hides.
                path = "";
                mLlPostImg.setVisibility(View.VISIBLE);
                mRlPostImg.setVisibility(View.GONE);
                break;
            case R.id.feed_back_ll_submit:
                // Logged-out users go to the login screen and nothing is sent.
                if (SPUtil.getInstance().isLogin()) {
                    upLoad();
                } else {
                    IntentUtil.intent2Login(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passed to the picker as the already selected images; nothing in this class adds to it.
     */
    private List<LocalMedia> list = new ArrayList<>();

    public List<LocalMedia> getSelectedImages() {
        // 返回图片数据源
        return list;
    }

    /**
     * Fields are checked in the order title, describe, contact; the first empty one shows its own
     * toast and stops, so at most one message appears per tap.
     */
    private void upLoad() {
        String title = mEtTitle.getText().toString();
        String describe = mEtDescribe.getText().toString();
        String contactWay = mEtContact.getText().toString();
        if (StringUtils.isEmpty(title)) {
            ToastUtil.showToast("请您填写标题");
            return;
        }
        if (StringUtils.isEmpty(describe)) {
            ToastUtil.showToast("请您填写内容");
            return;
        }
        if (StringUtils.isEmpty(contactWay)) {
            ToastUtil.showToast("请您填写联系方式");
            return;
        }
        // The loading toast is hidden in both callbacks, so every way out of the request must call
        // hideLoadToast.
        showLoadToast(this);
        FeedBackRequestBean requestBean = new FeedBackRequestBean();
        requestBean.title = title;
        requestBean.describe = describe;
        requestBean.contactWay = contactWay;
        // An empty path sends a null image, so feedback with text only is allowed.
        requestBean.img = StringUtils.isEmpty(path) ? null : new File(path);
        NetEngine.doAddFeedBack(requestBean, new JsonCallback<Object>() {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                hideLoadToast();
                ToastUtil.showToast("问题反馈成功");
                // The screen closes only on success; on error the entered text stays, so the user
                // can submit again.
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                hideLoadToast();
                ToastUtil.showToast("问题反馈失败");
            }
        });
    }

    /**
     * File path of the attached image, where empty means none; set by onActivityResult and reset
     * by the delete button.
     */
    private String path = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other results are ignored, which leaves any earlier image in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty selection also keeps the earlier image and path.
                    if (selectList == null || selectList.isEmpty())
                        return;
                    // Only the first item is used, which matches the picker limit of one.
                    path = selectList.get(0).getPath();
                    // Decodes the full-size file into a Bitmap for the preview.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    mIvPostImg.setImageBitmap(bitmap);
                    mLlPostImg.setVisibility(View.GONE);
                    mRlPostImg.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}

/*
 * Feedback form. The user enters a title, a description with a live character counter and a
 * contact, and may attach one gallery image. Choosing an image goes through PictureSelector and
 * comes back in onActivityResult, which stores the file path and swaps the add-image prompt for a
 * preview; deleting clears the path and swaps back. Submit requires login, then checks the three
 * text fields in order and posts them, with the optional image, through NetEngine, closing the
 * screen on success.
 */
package com.book.forum.module.center.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class AddFeedBackActivity extends BaseActivity {
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.feed_back_et_title)
    EditText mEtTitle;
    @BindView(R.id.feed_back_et_describe)
    EditText mEtDescribe;
    @BindView(R.id.feed_back_tv_count)
    TextView mTvCount;
    @BindView(R.id.feed_back_ll_post_img)
    LinearLayout mLlPostImg;
    @BindView(R.id.feed_back_iv_post_img)
    ImageView mIvPostImg;
    @BindView(R.id.feed_back_rl_post_img)
    RelativeLayout mRlPostImg;
    @BindView(R.id.feed_back_et_contact)
    EditText mEtContact;
    @BindView(R.id.feed_back_tv_wxAccount)
    TextView mTvWxAccount;
    /**
     * Handed to the picker as its preselected images through getSelectedImages.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Path of the chosen image. An empty string means no attachment, and upLoad then sends a null
     * file.
     */
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initTitleBar();
        initEtInput();
    }

    private void initEtInput() {
        mEtDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is counted after every edit. Above 20 a toast appears on each change,
                // but the text is not cut, so 23 characters shows "23/20".
                int len = s.toString().length();
                if (len > 20) {
                    ToastUtil.showToast("最多只能输入20个字");
                }
                mTvCount.setText(len + "/20");
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText("问题与反馈");
    }

    @OnClick({R.id.title_bar_left, R.id.feed_back_ll_post_img, R.id.feed_back_iv_delete_img, R.id.feed_back_ll_submit, R.id.feed_back_tv_wxAccount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
            case R.id.feed_back_ll_post_img:
                // The picker allows one gallery image, with no camera, crop or GIFs. Its result
                // returns to onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(0)// 最小选择数量
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .sizeMultiplier(0.5f)
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .withAspectRatio(0, 0)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                        .openClickSound(false)// 是否开启点击声音
                        .cropCompressQuality(50)// 裁剪压缩质量 默认100
                        .minimumCompressSize(500)// 小于500kB的图片不压缩
                        .synOrAsy(false)//同步true或异步false 压缩 默认同步
                        .selectionMedia(getSelectedImages())// 已选图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                break;
            case R.id.feed_back_iv_delete_img:
                // Resetting the path drops the attachment from the next upload and brings back the
                // add-image prompt.
                path = "";
                mLlPostImg.setVisibility(View.VISIBLE);
                mRlPostImg.setVisibility(View.GONE);
                break;
            case R.id.feed_back_ll_submit:
                // Users who are not logged in are sent to the login screen before any field is
                // checked.
                if (SPUtil.getInstance().isLogin()) {
                    upLoad();
                } else {
                    IntentUtil.intent2Login(this);
                }
                break;
        }
    }

    public List<LocalMedia> getSelectedImages() {
        return list;
    }

    private void upLoad() {
        String title = mEtTitle.getText().toString();
        String describe = mEtDescribe.getText().toString();
        String contact = mEtContact.getText().toString();
        // Checks run title, then description, then contact. The first empty one shows its toast
        // and stops, so each tap gives at most one message.
        if (StringUtils.isEmpty(title)) {
            ToastUtil.showToast("请您填写标题");
            return;
        }
        if (StringUtils.isEmpty(describe)) {
            ToastUtil.showToast("请您填写内容");
            return;
        }
        if (StringUtils.isEmpty(contact)) {
            ToastUtil.showToast("请您填写联系方式");
            return;
        }
        // Both callbacks hide the indicator, but only success finishes the activity, so after a
        // failure the form stays filled and can be sent again.
        showLoadToast(this);
        FeedBackRequestBean bean = new FeedBackRequestBean();
        bean.title = title;
        bean.describe = describe;
        bean.contactWay = contact;
        bean.img = StringUtils.isEmpty(path) ? null : new File(path);
        NetEngine.doAddFeedBack(bean, new JsonCallback<Object>() {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                hideLoadToast();
                ToastUtil.showToast("问题反馈成功");
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                hideLoadToast();
                ToastUtil.showToast("问题反馈失败");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so the current image and path stay
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && !selectList.isEmpty()) {
                        // media.getPath() 为原图path
                        path = selectList.get(0).getPath();
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        mIvPostImg.setImageBitmap(bitmap);
                        mLlPostImg.setVisibility(View.GONE);
                        mRlPostImg.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}

/*
 * Shows and edits the user's profile. On creation it fetches the profile, loads the avatar and
 * fills the text rows, copying each value into a field. Tapping a row opens an editor: the gallery
 * for the avatar, a nickname screen, or pickers for birth date, sex and region. Each editor writes
 * back into both the field and its text row. Saving sends all the fields in one request, and on
 * success posts an event and closes the screen. The save request reads only the fields, so any
 * edit path must update them, not just the views.
 */
package com.book.forum.module.center.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.center.bean.UserInfoBean;
import com.book.forum.module.center.bean.UserInfoRequestBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.util.StringUtils;
import com.book.forum.util.ToastUtil;
import com.book.forum.util.eventbus.EB;
import com.book.forum.view.sexpicker.view.SexPickerView;
import com.book.forum.view.timepicker.view.TimePickerView;
import com.bumptech.glide.request.RequestOptions;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.title_bar_right)
    TextView mTitleBarRight;

    @BindView(R.id.user_info_civ_head)
    CircleImageView mCivHead;// 头像
    @BindView(R.id.user_info_tv_userName)
    TextView mTvUserName;// 用户名
    @BindView(R.id.user_info_tv_userId)
    TextView mTvUserId;// 用户id号
    @BindView(R.id.user_info_tv_phone)
    TextView mTvPhone;// 手机号
    @BindView(R.id.user_info_tv_nick)
    TextView mTvNick;// 昵称
    @BindView(R.id.user_info_tv_time)
    TextView mTvTime;// 出生日期
    @BindView(R.id.user_info_tv_sex)
    TextView mTvSex;// 性别
    @BindView(R.id.user_info_tv_area)
    TextView mTvArea;// 地区

    private String id = "";// 用户id
    private String phone = "";// 手机号
    private String status = "";// 状态
    private String img = "";// 头像
    private String name = "";// 昵称
    private String mailbox = "";// 邮箱
    private String birthda = "";// 生日
    private String sex = "";// 性别
    /**
     * 0 stands for 男 and 1 for any other sex value, matching the sex picker's codes.
     */
    private int sexCode = 0;// 性别code
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * These seed the region picker's starting selection until a profile is loaded; getUserInfo
     * overwrites all three with the server's values, even empty ones.
     */
    private String province = "北京市";
    private String city = "北京市";
    private String area = "朝阳区";

    /**
     * Date the birth-date picker opens on; it is set from the parsed profile birthday, or to today
     * when there is none.
     */
    private Date selectDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        initTitleBar();
        // The fetch starts after the title bar is set up; the profile rows keep their layout
        // defaults until it succeeds.
        doGetUserInfo();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText("用户信息");
        mTitleBarRight.setText("保存");
    }

    private void doGetUserInfo() {
        showLoadToast(this);
        NetEngine.doGetUserInfo(new JsonCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean, Call call, Response response) {
                // A null bean leaves the screen unfilled and only dismisses the loader.
                if (bean != null) {
                    getUserInfo(bean);
                }
                hideLoadToast();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadToast();
            }
        });
    }

    // 获取用户个人信息
    private void getUserInfo(UserInfoBean bean) {
        // The avatar uses the same drawable for placeholder and error, so a failed load looks the
        // same as the loading state.
        RequestOptions options = GlideHelper.normal()
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner);
        GlideHelper.with(App.getInstance())
                .load(bean.imgUrl)
                .apply(options)
                .into(mCivHead);
        // The username and ID rows get fixed prefixes; the other rows show the raw value.
        mTvUserName.setText("用户名:" + bean.userName);// 用户名
        id = bean.id;
        mTvUserId.setText("ID号:" + bean.id);// id 号
        phone = bean.phone;
        mTvPhone.setText(bean.phone);// 手机号
        status = bean.status;
        name = bean.name;
        // The nickname, birthday and sex rows are written only when non-empty, so an empty value
        // keeps the layout's text while the field itself still becomes empty.
        if (!StringUtils.isEmpty(name)) {
            mTvNick.setText(name);
        }
        birthda = bean.birthda;
        if (!StringUtils.isEmpty(birthda)) {
            mTvTime.setText(birthda);
            // Birthday strings are parsed as yyyy-MM-dd, e.g. 1990-05-12; on a ParseException the
            // row shows the text but selectDate keeps its earlier value.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                selectDate = sdf.parse(birthda);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            selectDate = new Date();
        }
        sex = bean.sex;
        if (!StringUtils.isEmpty(sex)) {
            mTvSex.setText(sex);
            // Only the exact string 男 gives code 0; any other non-empty value, such as 女, gives 1.
            // An empty sex leaves sexCode unchanged.
            if ("男".equals(sex)) {
                sexCode = 0;
            } else {
                sexCode = 1;
            }
        }

        province = bean.province;
        city = bean.city;
        area = bean.area;
        // The region row is filled only when city is non-empty, joining the three parts with
        // dashes, e.g. 北京市-北京市-朝阳区.
        if (!StringUtils.isEmpty(city)) {
            mTvArea.setText(province + "-" + city + "-" + area);
        }
    }

    @OnClick({R.id.user_info_ll_choose_head, R.id.user_info_rl_nick, R.id.user_info_rl_time, R.id.user_info_rl_sex, R.id.user_info_rl_area, R.id.title_bar_left, R.id.title_bar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_info_ll_choose_head:// 选择头像
                postImg();
                break;
            case R.id.user_info_rl_nick:// 选择昵称
                // The nickname editor receives the current name and is started with request code
                // 1, which onActivityResult checks together with result code 1.
                Intent intent = new Intent(this, ModifyNickActivity.class);
                intent.putExtra("nick", name);
                startActivityForResult(intent, 1);
                break;
            case R.id.user_info_rl_time:// 选择出生日期
                getTimeChoose();
                break;
            case R.id.user_info_rl_sex:// 选择性别
                getSexChoose();
                break;
            case R.id.user_info_rl_area:// 选择地区
                getCityChoose();
                break;
            case R.id.title_bar_left:
                onBackPressed();
                break;
            // Saving sends whatever the fields hold now, including values never edited on this
            // screen.
            case R.id.title_bar_right:// 保存
                modifyUserInfo();
                break;
            default:
                break;
        }

    }

    // 选择头像图片
    private void postImg() {
        // Picks a single image from the gallery, with compression and without the camera or
        // cropping. Request code CHOOSE_REQUEST is matched in onActivityResult.
        PictureSelector.create(UserInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(0)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .previewEggs(true)
                .withAspectRatio(0, 0)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .openClickSound(false)
                .cropCompressQuality(50)
                .minimumCompressSize(500)
                .synOrAsy(false)
                .selectionMedia(getSelectedImages())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    // 获取已选择的图片
    public List<LocalMedia> getSelectedImages() {
        // This list is handed to the gallery as its preselected media.
        return list;
    }

    // 选择性别
    private void getSexChoose() {
        SexPickerView pickerView = new SexPickerView(this);
        // The picker opens on the current code, 0 or 1.
        pickerView.setSex(sexCode);
        pickerView.setCyclic(false);
        pickerView.setOnSexSelectListener(new SexPickerView.OnSexSelectListener() {
            @Override
            public void onSexSelect(int sex) {
                sexCode = sex;
                if (sex == 0) {
                    mTvSex.setText("男");
                } else {
                    mTvSex.setText("女");
                }
                // The sex field is copied back from the row text, so after a pick it is always 男
                // or 女.
                UserInfoActivity.this.sex = mTvSex.getText().toString();
            }
        });
        pickerView.show();
    }

    // 选择时间
    private void getTimeChoose() {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        // The picker's years end at the current calendar year, so future birth years cannot be
        // chosen.
        pvTime.setEndYear(year);
        pvTime.show(selectDate);
        pvTime.setCyclic(false);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Selected dates are formatted back as yyyy-MM-dd, the same pattern getUserInfo
                // parses, so the stored birthday round-trips.
                selectDate = date;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String selectTime = sdf.format(date);
                mTvTime.setText(selectTime);
                birthda = selectTime;
            }
        });
        pvTime.show();
    }

    // 选择地区
    private void getCityChoose() {
        // The picker opens on the current province, city and area fields, which hold the 北京市/朝阳区
        // defaults until a profile loads.
        final CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(18)
                .title("选择地区")
                .titleTextColor("#333333")
                .titleBackgroundColor("#FFFFFF")
                .backgroundPop(getResources().getColor(R.color.shadow_bg))
                .confirTextColor("#333333")
                .cancelTextColor("#333333")
                .province(province)
                .city(city)
                .district(area)
                .textColor(getResources().getColor(R.color.text_lv1))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The picker passes province, city, district and a code, in that order; the three
                // names are trimmed before they are stored and joined for the row.
                String selectedProvince = citySelected[0];
                String selectedCity = citySelected[1];
                String district = citySelected[2];
                String code = citySelected[3];
                province = selectedProvince.trim();
                city = selectedCity.trim();
                area = district.trim();
                mTvArea.setText(province + "-" + city + "-" + area);
            }

            // Cancelling leaves the current region unchanged.
            @Override
            public void onCancel() {

            }
        });
    }

    // 修改用户个人信息
    private void modifyUserInfo() {
        showLoadToast(this);
        UserInfoRequestBean requestBean = new UserInfoRequestBean();
        requestBean.id = id;
        requestBean.phone = phone;
        // The status sent is the fixed string 0, not the status read from the profile.
        requestBean.status = "0";
        // An avatar file is attached only after a gallery pick has set img to a local path;
        // otherwise img is empty and the avatar is left out of the request.
        if (!StringUtils.isEmpty(img)) {
            requestBean.img = new File(img);
        }
        requestBean.name = name;
        requestBean.mailbox = mailbox;
        requestBean.birthda = birthda;
        requestBean.sex = sex;
        requestBean.province = province;
        requestBean.city = city;
        requestBean.area = area;
        NetEngine.doModifyUserInfo(requestBean, new JsonCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                hideLoadToast();
                ToastUtil.showToast("修改成功");
                // An empty event with code 13 is posted before the screen closes.
                EB.postEmpty(13);
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the screen stays open with the edited values, so saving can be tried
                // again.
                hideLoadToast();
                ToastUtil.showToast("修改失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick is handled here; the first selected item's path becomes
        // img and is decoded straight into the avatar view.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list != null && !list.isEmpty()) {
                img = list.get(0).getPath();
                mCivHead.setImageBitmap(BitmapFactory.decodeFile(img));
            }
        } else if (resultCode == 1 && requestCode == 1) {
            name = data.getStringExtra("nick");
            mTvNick.setText(name);
        }
    }
}

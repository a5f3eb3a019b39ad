/*
 * Shows the current user's profile on a navigation tab and sends its entries to other screens.
 * Each onResume and each tab selection fetches user info through NetEngine. A successful response
 * with a body fills the avatar, name and id, while an error resets the header to the logged-out
 * look. onViewCreated uses the login state saved in SPUtil to show or hide the logout row, and the
 * click handlers use it to choose between the user info and login screens. Confirming the logout
 * dialog clears account state and resets the header, and an event tagged 13 shows the logout row
 * and fetches again.
 */
package com.book.forum.module.center.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.app.AccountStateHelper;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.base.BaseNavigationFragment;
import com.book.forum.module.center.bean.UserInfoBean;
import com.book.forum.module.start.MainFragment;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.util.ToastUtil;
import com.book.forum.util.eventbus.BaseEvent;
import com.book.forum.util.eventbus.EB;
import com.book.forum.view.dialog.LoginOutDialog;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends BaseNavigationFragment {

    @BindView(R.id.fragment_user_center_iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.fragment_user_center_tv_login)
    TextView mTvLogin;
    @BindView(R.id.fragment_user_center_tv_userName)
    TextView mTvUserName;
    @BindView(R.id.fragment_user_center_tv_userId)
    TextView mTvUserId;
    @BindView(R.id.fragment_user_center_ll_userInfo)
    LinearLayout mLlUserInfo;
    @BindView(R.id.fragment_user_center_ll_loginOut)
    LinearLayout mLlLoginOut;



    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the logout row depends on the saved login state here; the rest of the header is set
        // once doGetUserInfo answers.
        if (SPUtil.getInstance().isLogin()) {
            mLlLoginOut.setVisibility(View.VISIBLE);
        } else {
            mLlLoginOut.setVisibility(View.GONE);
        }
    }

    /**
     * A successful response with a null body only hides the loader and leaves the header as it
     * was. An error resets the header through getUserInfo(null).
     */
    private void doGetUserInfo() {
        showLoadToast();
        NetEngine.doGetUserInfo(new JsonCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean model, Call call, Response response) {
                hideLoadToast();
                if (model != null) {
                    getUserInfo(model);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadToast();
                getUserInfo(null);
            }
        });
    }

    /**
     * Non-null info loads the avatar through Glide, with no_banner as both placeholder and error
     * image, and shows the prefixed name and id; for example, userName abc and id 12 become
     * 用户名:abc and ID号:12. Null info shows the default head image and the login prompt, and hides
     * the logout row.
     */
    private void getUserInfo(UserInfoBean userInfo) {
        if (userInfo != null) {
            RequestOptions options = GlideHelper.normal()
                    .error(R.drawable.no_banner)
                    .placeholder(R.drawable.no_banner);
            GlideHelper.with(App.getInstance()).load(userInfo.imgUrl).apply(options).into(mIvHead);
            mLlUserInfo.setVisibility(View.VISIBLE);
            mTvLogin.setVisibility(View.GONE);
            mTvUserName.setText("用户名:" + userInfo.userName);
            mTvUserId.setText("ID号:" + userInfo.id);
        } else {
            mIvHead.setImageResource(R.drawable.head);
            mLlUserInfo.setVisibility(View.GONE);
            mTvLogin.setVisibility(View.VISIBLE);
            mLlLoginOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Registers and fetches again on every resume; onTabSelected fetches as well, so the
        // header refreshes whenever this tab is shown.
        super.onResume();
        EB.register(this);
        doGetUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EB.unregister(this);
    }

    @Override
    public void onTabSelected() {
        doGetUserInfo();
    }

    @Override
    public void onTabReselected() {

    }

    @OnClick({R.id.fragment_user_center_tv_set, R.id.fragment_user_center_ll_login, R.id.fragment_user_center_rl_local_video, R.id.fragment_user_center_rl_local_music, R.id.fragment_user_center_rl_play_history, R.id.fragment_user_center_rl_userInfo, R.id.fragment_user_center_rl_userGuide, R.id.fragment_user_center_ll_loginOut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_user_center_tv_set:
                IntentUtil.intent2Set(_mActivity);
                break;
            case R.id.fragment_user_center_ll_login:
                // Logged-in users go to their info screen. Others go to login after the shared
                // MainFragment.hasClickCollect flag is cleared.
                if (SPUtil.getInstance().isLogin()) {
                    IntentUtil.intent2UserInfo(_mActivity);
                } else {
                    MainFragment.hasClickCollect = false;
                    IntentUtil.intent2Login(_mActivity);
                }
                break;
            case R.id.fragment_user_center_rl_local_video:
                IntentUtil.intent2LocalVideo(_mActivity);
                break;
            case R.id.fragment_user_center_rl_play_history:
                IntentUtil.intent2PlayHistory(_mActivity);
                break;
            case R.id.fragment_user_center_rl_local_music:
                IntentUtil.intent2LocalMusic(_mActivity);
                break;
            case R.id.fragment_user_center_rl_userInfo:
                // Same split as the login row, except that a logged-out user first gets the
                // please-login toast.
                if (SPUtil.getInstance().isLogin()) {
                    IntentUtil.intent2UserInfo(_mActivity);
                } else {
                    MainFragment.hasClickCollect = false;
                    ToastUtil.showToast(getString(R.string.uu_login_first));
                    IntentUtil.intent2Login(_mActivity);
                }
                break;
            case R.id.fragment_user_center_rl_userGuide:
                IntentUtil.intent2UserGuide(_mActivity);
                break;
            // Confirming clears state in AccountStateHelper and then SPUtil before doLogout resets
            // the views. The loader shown in the confirm handler is hidden at the end of doLogout.
            case R.id.fragment_user_center_ll_loginOut:
                LoginOutDialog dialog = new LoginOutDialog(_mActivity);
                dialog.setOnItemSelectedListener(new LoginOutDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        showLoadToast();
                        AccountStateHelper.getInstance().onLogout();
                        SPUtil.getInstance().logout();
                        doLogout();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Applies the same logged-out layout as getUserInfo(null) without a network call, then hides
     * the loader started in the confirm handler.
     */
    private void doLogout() {
        mIvHead.setImageResource(R.drawable.head);
        mLlUserInfo.setVisibility(View.GONE);
        mTvLogin.setVisibility(View.VISIBLE);
        mLlLoginOut.setVisibility(View.GONE);
        hideLoadToast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        switch (event.tag) {
            // logged in: show the logout entry and reload the user info
            case 13:
                mLlLoginOut.setVisibility(View.VISIBLE);
                doGetUserInfo();
                break;
        }
    }
}

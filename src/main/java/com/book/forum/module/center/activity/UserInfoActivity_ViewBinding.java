/*
 * Connects UserInfoActivity to its layout: it finds each required view under a root view, stores
 * it in the activity's matching field, and gives the clickable rows and title-bar buttons click
 * listeners that all forward to target.onViewClicked. The constructor must run after the
 * activity's content view is set so that the ids exist. unbind reverses this once: it clears the
 * activity's view fields and detaches every listener.
 */
package com.book.forum.module.center.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.forum.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as meaning the bindings are
   * already cleared.
   */
  private UserInfoActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener, because the activity has
   * no field for some of them.
   */
  private View titleBarRightView;

  private View titleBarLeftView;

  private View chooseHeadView;

  private View nickView;

  private View timeView;

  private View sexView;

  private View areaView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches from the window's decor view, so any id in the activity's whole view tree can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted description names the
    // field in that error.
    target.mTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so the error description names both.
    view = Utils.findRequiredView(source, R.id.title_bar_right, "field 'mTitleBarRight' and method 'onViewClicked'");
    target.mTitleBarRight = Utils.castView(view, R.id.title_bar_right, "field 'mTitleBarRight'", TextView.class);
    titleBarRightView = view;
    // The debouncing listener filters rapid repeat taps, so onViewClicked is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mCivHead = Utils.findRequiredViewAsType(source, R.id.user_info_civ_head, "field 'mCivHead'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.user_info_tv_userName, "field 'mTvUserName'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.user_info_tv_userId, "field 'mTvUserId'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.user_info_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.user_info_tv_nick, "field 'mTvNick'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.user_info_tv_time, "field 'mTvTime'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.user_info_tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.user_info_tv_area, "field 'mTvArea'", TextView.class);
    // title_bar_left gets a click handler but no field in the activity, so its view is held only
    // here.
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onViewClicked'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_ll_choose_head, "method 'onViewClicked'");
    chooseHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_rl_nick, "method 'onViewClicked'");
    nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_rl_time, "method 'onViewClicked'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_rl_sex, "method 'onViewClicked'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_rl_area, "method 'onViewClicked'");
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind call fails loudly instead of running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarTitle = null;
    target.mTitleBarRight = null;
    target.mCivHead = null;
    target.mTvUserName = null;
    target.mTvUserId = null;
    target.mTvPhone = null;
    target.mTvNick = null;
    target.mTvTime = null;
    target.mTvSex = null;
    target.mTvArea = null;

    // Removing each listener drops the anonymous class that holds the activity, before the
    // reference itself is dropped.
    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    chooseHeadView.setOnClickListener(null);
    chooseHeadView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    areaView.setOnClickListener(null);
    areaView = null;
  }
}

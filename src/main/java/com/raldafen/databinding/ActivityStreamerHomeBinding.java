/*
 * Holds the views of the streamer home layout and one presenter variable that fills them; a
 * concrete subclass supplies the setter and the binding logic. The static inflate overloads
 * inflate R.layout.activity_streamer_home, and the bind overloads wrap a root that is already
 * inflated. The overloads without a component argument fetch DataBindingUtil's default component
 * and delegate to the deprecated overloads. Callers keep the returned instance, set the presenter,
 * and reach the views through the public fields.
 */
package com.raldafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.raldafen.R;
import com.raldafen.core.viewmodel.StreamerPresenter;

public abstract class ActivityStreamerHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout flNotice;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final LinearLayout rlTop;

  @NonNull
  public final TextView tvAlterAvatar;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Presenter last passed to setStreamerPresenter. It stays null until set, and the getter returns
   * it as is.
   */
  @Bindable
  protected StreamerPresenter mStreamerPresenter;

  /**
   * Views arrive already resolved from the inflated hierarchy, in the order of this parameter
   * list. Several share a type (ImageView, TextView), so passing two of them in swapped order
   * would still compile but point the fields at the wrong views.
   */
  protected ActivityStreamerHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout flNotice, ImageView ivAvatar, ImageView ivBack,
      ImageView ivShare, Toolbar mainToolbar, LinearLayout rlTop, TextView tvAlterAvatar,
      TextView tvFans, TextView tvName, TextView tvNotice, TextView tvTitle, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.flNotice = flNotice;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.mainToolbar = mainToolbar;
    this.rlTop = rlTop;
    this.tvAlterAvatar = tvAlterAvatar;
    this.tvFans = tvFans;
    this.tvName = tvName;
    this.tvNotice = tvNotice;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  /**
   * The subclass implements this and marks the binding dirty, so the texts and the notice
   * background refresh on the next pass. Null is accepted.
   */
  public abstract void setStreamerPresenter(@Nullable StreamerPresenter streamerPresenter);

  @Nullable
  public StreamerPresenter getStreamerPresenter() {
    return mStreamerPresenter;
  }

  @NonNull
  public static ActivityStreamerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Using DataBindingUtil's default component means any component installed with
    // DataBindingUtil.setDefaultComponent is picked up here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStreamerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is not attached anywhere until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStreamerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for its root. When attachToRoot
    // is true, the view is also added to root.
    return ViewDataBinding.<ActivityStreamerHomeBinding>inflateInternal(inflater, R.layout.activity_streamer_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityStreamerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStreamerHomeBinding>inflateInternal(inflater, R.layout.activity_streamer_home, null, false, component);
  }

  public static ActivityStreamerHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStreamerHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_streamer_home layout. The cast assumes the binding
    // found for that layout id is of this type.
    return (ActivityStreamerHomeBinding)bind(component, view, R.layout.activity_streamer_home);
  }
}

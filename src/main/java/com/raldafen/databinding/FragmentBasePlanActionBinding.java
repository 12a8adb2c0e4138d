/*
 * Holds the views of the plan action form layout and one CreatePlanReqPackBean whose values the
 * subclass writes into the form's EditTexts. The static inflate overloads inflate
 * R.layout.fragment_base_plan_action, and the bind overloads wrap a root that is already inflated.
 * The overloads without a component use DataBindingUtil's default component, then delegate to the
 * deprecated ones. The row layouts, cover image and the create, delete and confirm TextViews carry
 * no bound values, so any state on them comes from the caller.
 */
package com.raldafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raldafen.R;
import com.raldafen.core.model.CreatePlanReqPackBean;

public abstract class FragmentBasePlanActionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llAlbumIds;

  @NonNull
  public final LinearLayout llAlter;

  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llPlanName;

  @NonNull
  public final LinearLayout llPlayMode;

  @NonNull
  public final LinearLayout llRepeatDays;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final LinearLayout rlIsAutoPlay;

  /**
   * The subclass only writes bean values into these EditTexts. Text the user types is not copied
   * back into the bean by this binding.
   */
  @NonNull
  public final EditText tvAlbumIds;

  @NonNull
  public final TextView tvCreatePlan;

  @NonNull
  public final TextView tvDeletePlan;

  @NonNull
  public final EditText tvEndTime;

  @NonNull
  public final EditText tvIsAutoPlay;

  @NonNull
  public final EditText tvName;

  @NonNull
  public final EditText tvPlayMode;

  @NonNull
  public final EditText tvRepeatDays;

  @NonNull
  public final EditText tvStartTime;

  @NonNull
  public final TextView tvSureAlter;

  /**
   * Bean last passed to setCreatePlanReq. It is null until set, and the getter returns it as is.
   */
  @Bindable
  protected CreatePlanReqPackBean mCreatePlanReq;

  /**
   * Views arrive in parameter order. Many share the EditText or LinearLayout type, so swapping two
   * of the same type would compile yet bind the wrong view.
   */
  protected FragmentBasePlanActionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCover, LinearLayout llAlbumIds, LinearLayout llAlter,
      LinearLayout llEndTime, LinearLayout llPlanName, LinearLayout llPlayMode,
      LinearLayout llRepeatDays, LinearLayout llStartTime, LinearLayout rlIsAutoPlay,
      EditText tvAlbumIds, TextView tvCreatePlan, TextView tvDeletePlan, EditText tvEndTime,
      EditText tvIsAutoPlay, EditText tvName, EditText tvPlayMode, EditText tvRepeatDays,
      EditText tvStartTime, TextView tvSureAlter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.llAlbumIds = llAlbumIds;
    this.llAlter = llAlter;
    this.llEndTime = llEndTime;
    this.llPlanName = llPlanName;
    this.llPlayMode = llPlayMode;
    this.llRepeatDays = llRepeatDays;
    this.llStartTime = llStartTime;
    this.rlIsAutoPlay = rlIsAutoPlay;
    this.tvAlbumIds = tvAlbumIds;
    this.tvCreatePlan = tvCreatePlan;
    this.tvDeletePlan = tvDeletePlan;
    this.tvEndTime = tvEndTime;
    this.tvIsAutoPlay = tvIsAutoPlay;
    this.tvName = tvName;
    this.tvPlayMode = tvPlayMode;
    this.tvRepeatDays = tvRepeatDays;
    this.tvStartTime = tvStartTime;
    this.tvSureAlter = tvSureAlter;
  }

  /**
   * The subclass implements this and marks the binding dirty, so all seven EditTexts refresh on
   * the next pass. Null clears them.
   */
  public abstract void setCreatePlanReq(@Nullable CreatePlanReqPackBean createPlanReq);

  @Nullable
  public CreatePlanReqPackBean getCreatePlanReq() {
    return mCreatePlanReq;
  }

  @NonNull
  public static FragmentBasePlanActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so a component set through setDefaultComponent
    // applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBasePlanActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated view is not attached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBasePlanActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_base_plan_action and returns the binding for its root.
    // When attachToRoot is true, the view is also added to root.
    return ViewDataBinding.<FragmentBasePlanActionBinding>inflateInternal(inflater, R.layout.fragment_base_plan_action, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBasePlanActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBasePlanActionBinding>inflateInternal(inflater, R.layout.fragment_base_plan_action, null, false, component);
  }

  public static FragmentBasePlanActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBasePlanActionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_base_plan_action. The cast relies on the binding
    // looked up by that layout id being this type.
    return (FragmentBasePlanActionBinding)bind(component, view, R.layout.fragment_base_plan_action);
  }
}

/*
 * Copies string values from a CreatePlanReqPackBean into the seven EditTexts of the plan form:
 * plan name, start and end time, play mode, repeat days, auto play and album count. Construction
 * maps the views into a 20-slot array and passes them to the superclass in its parameter order. It
 * then clears the mapping tags on the bound views and calls invalidateAll, so the first pass runs.
 * setCreatePlanReq and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock, and rewrites every EditText when bit 0x1 or 0x2 is
 * present.
 */
package com.raldafen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raldafen.R;

public class FragmentBasePlanActionBindingImpl extends FragmentBasePlanActionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Unbound views are located by id into slots 8–19. Slots 0–7 are taken by the root and the
    // seven tagged EditTexts.
    sViewsWithIds.put(R.id.iv_cover, 8);
    sViewsWithIds.put(R.id.ll_planName, 9);
    sViewsWithIds.put(R.id.ll_startTime, 10);
    sViewsWithIds.put(R.id.ll_endTime, 11);
    sViewsWithIds.put(R.id.ll_playMode, 12);
    sViewsWithIds.put(R.id.ll_repeatDays, 13);
    sViewsWithIds.put(R.id.rl_isAutoPlay, 14);
    sViewsWithIds.put(R.id.ll_albumIds, 15);
    sViewsWithIds.put(R.id.tv_createPlan, 16);
    sViewsWithIds.put(R.id.ll_alter, 17);
    sViewsWithIds.put(R.id.tv_deletePlan, 18);
    sViewsWithIds.put(R.id.tv_sureAlter, 19);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // StateField and Stale Determination
  private long mDirtyFlags = -1L;

  public FragmentBasePlanActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 is the array size, covering slots 0 to 19; the highest slot is tv_sureAlter.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private FragmentBasePlanActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.EditText) bindings[7]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[18]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[1]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (android.widget.EditText) bindings[2]
        , (android.widget.TextView) bindings[19]
        );
    // The root sits in slot 0. It and slots 1–7 are the tagged views, whose tags are cleared here
    // because they only served to locate them.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvAlbumIds.setTag(null);
    this.tvEndTime.setTag(null);
    this.tvIsAutoPlay.setTag(null);
    this.tvName.setTag(null);
    this.tvPlayMode.setTag(null);
    this.tvRepeatDays.setTag(null);
    this.tvStartTime.setTag(null);
    // Stores this binding on the root view so it can be found again from that view.
    setRootTag(root);
    // Runs after all fields are assigned, because the scheduled pass writes into every bound
    // EditText.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Example: 0x2 & 0x3 = 0x2 is nonzero, so an invalidate rewrites every EditText just as a
        // new bean would.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 3 is the variable id for createPlanReq. Any other id returns false and changes nothing.
    if (3 == variableId) {
      setCreatePlanReq((com.raldafen.core.model.CreatePlanReqPackBean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setCreatePlanReq(@Nullable com.raldafen.core.model.CreatePlanReqPackBean CreatePlanReq) {
    // The bean is stored before the flag, so the pass triggered by the flag sees it.
    this.mCreatePlanReq = CreatePlanReq;
    synchronized(this) {
      // Example: from flags 0, ORing gives 0x1, and 0x1 & 0x3 triggers a full rewrite. Setting the
      // same bean twice simply rewrites the same texts.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, nothing is observed, so field changes never request a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset under the lock, so bits set by a concurrent setter are kept for the
      // next pass rather than wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String createPlanReqAlbumListSize = null;
    java.lang.String createPlanReqEndTime = null;
    java.lang.String createPlanReqAutoPlayTip = null;
    java.lang.String createPlanReqPlayModeTip = null;
    java.lang.String createPlanReqPlanName = null;
    java.lang.String createPlanReqRepeatDaysTip = null;
    java.lang.String createPlanReqStartTime = null;
    com.raldafen.core.model.CreatePlanReqPackBean createPlanReq = mCreatePlanReq;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null bean leaves all seven strings null, so every EditText is emptied.
        if (createPlanReq != null) {
          // read createPlanReq.albumListSize
          createPlanReqAlbumListSize = createPlanReq.getAlbumListSize();
          // read createPlanReq.endTime
          createPlanReqEndTime = createPlanReq.getEndTime();
          // read createPlanReq.autoPlayTip
          createPlanReqAutoPlayTip = createPlanReq.getAutoPlayTip();
          // read createPlanReq.playModeTip
          createPlanReqPlayModeTip = createPlanReq.getPlayModeTip();
          // read createPlanReq.planName
          createPlanReqPlanName = createPlanReq.getPlanName();
          // read createPlanReq.repeatDaysTip
          createPlanReqRepeatDaysTip = createPlanReq.getRepeatDaysTip();
          // read createPlanReq.startTime
          createPlanReqStartTime = createPlanReq.getStartTime();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // TextViewBindingAdapter.setText skips the write when the text is unchanged, so rebinding
      // identical values does not reset an EditText the user is editing.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlbumIds, createPlanReqAlbumListSize);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndTime, createPlanReqEndTime);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIsAutoPlay, createPlanReqAutoPlayTip);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, createPlanReqPlanName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayMode, createPlanReqPlayModeTip);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRepeatDays, createPlanReqRepeatDaysTip);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartTime, createPlanReqStartTime);
    }
  }
    /* flag mapping
        flag 0 (0x1L): createPlanReq
        flag 1 (0x2L): null
    flag mapping end*/
}

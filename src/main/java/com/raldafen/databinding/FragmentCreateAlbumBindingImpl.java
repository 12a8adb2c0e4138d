/*
 * The constructor finds twelve views, hands them to the FragmentCreateAlbumBinding superclass,
 * clears their lookup tags and marks everything dirty so that the first pass fills the form.
 * setCreateAlbumReqBean stores the bean, sets dirty bit 0x1 and schedules a rebind.
 * executeBindings takes and clears the dirty bits under the lock, reads four getters when either
 * bit is set, and writes them into the EditTexts. mDirtyFlags is the state shared between setters
 * that may run on any thread and the rebind pass, so every access to it is synchronized.
 */
package com.raldafen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raldafen.R;

/**
 * Copies the album name, category name, open-state label and intro of createAlbumReqBean into the
 * form's EditText fields.
 */
public class FragmentCreateAlbumBindingImpl extends FragmentCreateAlbumBinding {

  /**
   * Null, because the layout includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 5 to 11 are found by these ids and slots 1 to 4 by binding tags, with the root at 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_cover, 5);
    sViewsWithIds.put(R.id.iv_cover, 6);
    sViewsWithIds.put(R.id.rl_name, 7);
    sViewsWithIds.put(R.id.rl_category, 8);
    sViewsWithIds.put(R.id.rl_permission, 9);
    sViewsWithIds.put(R.id.rl_des, 10);
    sViewsWithIds.put(R.id.tv_createAlbum, 11);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // StateField and Stale Determination
  private long mDirtyFlags = -1L;

  public FragmentCreateAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots: the root, four views found by tag and seven found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentCreateAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observed local fields; there are none, which is why onFieldChange
    // always returns false. The casts follow the order of the superclass constructor's parameters.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[2]
        , (android.widget.TextView) bindings[11]
        , (android.widget.EditText) bindings[1]
        , (android.widget.EditText) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The tags served only to find the views during mapping; setRootTag then ties the root view to
    // this binding.
    this.mboundView0.setTag(null);
    this.tvAlbumDes.setTag(null);
    this.tvCategory.setTag(null);
    this.tvName.setTag(null);
    this.tvPermission.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 stands for a full rebind. The 0x3 mask in executeBindings covers it as well as
        // the bean bit.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from the start, since the constructor calls invalidateAll.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the id of the createAlbumReqBean variable.
    if (1 == variableId) {
      // A variable of another type throws ClassCastException here; null is accepted and later
      // leaves the four values null.
      setCreateAlbumReqBean((com.raldafen.core.model.CreateAlbumReqBean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setCreateAlbumReqBean(@Nullable com.raldafen.core.model.CreateAlbumReqBean CreateAlbumReqBean) {
    this.mCreateAlbumReqBean = CreateAlbumReqBean;
    synchronized(this) {
      // OR-ing keeps any bit that is already pending.
      mDirtyFlags |= 0x1L;
    }
    // Tells any property-change listeners on this binding that the variable with id 1 changed.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits under one lock means a bean set during the pass sets a fresh
      // bit and gets its own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String createAlbumReqBeanAlbumName = null;
    java.lang.String createAlbumReqBeanAlbumCategoryName = null;
    java.lang.String createAlbumReqBeanGetOpenType = null;
    java.lang.String createAlbumReqBeanAlbumIntro = null;
    com.raldafen.core.model.CreateAlbumReqBean createAlbumReqBean = mCreateAlbumReqBean;

    if ((dirtyFlags & 0x3L) != 0) {
        // With a null bean all four strings stay null and are passed on as null.
        if (createAlbumReqBean != null) {
          // read createAlbumReqBean.albumName
          createAlbumReqBeanAlbumName = createAlbumReqBean.getAlbumName();
          // read createAlbumReqBean.albumCategoryName
          createAlbumReqBeanAlbumCategoryName = createAlbumReqBean.getAlbumCategoryName();
          // read createAlbumReqBean.getOpenType
          createAlbumReqBeanGetOpenType = createAlbumReqBean.getGetOpenType();
          // read createAlbumReqBean.albumIntro
          createAlbumReqBeanAlbumIntro = createAlbumReqBean.getAlbumIntro();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Each value goes into its EditText through the data binding library's TextView setter.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlbumDes, createAlbumReqBeanAlbumIntro);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategory, createAlbumReqBeanAlbumCategoryName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, createAlbumReqBeanAlbumName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPermission, createAlbumReqBeanGetOpenType);
    }
  }
    /* flag mapping
        flag 0 (0x1L): createAlbumReqBean
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Holds the views of the create album layout and one CreateAlbumReqBean variable, whose setter is
 * left to a concrete subclass. The static inflate overloads inflate
 * R.layout.fragment_create_album, and the bind overloads wrap an existing root. Those without a
 * component argument take DataBindingUtil's default component and delegate to the deprecated
 * overloads. The EditTexts for name, description, category and permission, the cover image, the
 * row layouts and the create TextView are public final fields, each set once in the constructor.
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
import com.raldafen.core.model.CreateAlbumReqBean;

public abstract class FragmentCreateAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout rlCategory;

  @NonNull
  public final LinearLayout rlCover;

  @NonNull
  public final LinearLayout rlDes;

  @NonNull
  public final LinearLayout rlName;

  @NonNull
  public final LinearLayout rlPermission;

  @NonNull
  public final EditText tvAlbumDes;

  @NonNull
  public final EditText tvCategory;

  @NonNull
  public final TextView tvCreateAlbum;

  @NonNull
  public final EditText tvName;

  @NonNull
  public final EditText tvPermission;

  /**
   * Bean last given to setCreateAlbumReqBean. It is null until then, and the getter returns it
   * unchanged.
   */
  @Bindable
  protected CreateAlbumReqBean mCreateAlbumReqBean;

  /**
   * Views arrive in parameter order. Several share the EditText or LinearLayout type, so a swap
   * would compile yet wire a field to the wrong view.
   */
  protected FragmentCreateAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, LinearLayout rlCategory, LinearLayout rlCover, LinearLayout rlDes,
      LinearLayout rlName, LinearLayout rlPermission, EditText tvAlbumDes, EditText tvCategory,
      TextView tvCreateAlbum, EditText tvName, EditText tvPermission) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.rlCategory = rlCategory;
    this.rlCover = rlCover;
    this.rlDes = rlDes;
    this.rlName = rlName;
    this.rlPermission = rlPermission;
    this.tvAlbumDes = tvAlbumDes;
    this.tvCategory = tvCategory;
    this.tvCreateAlbum = tvCreateAlbum;
    this.tvName = tvName;
    this.tvPermission = tvPermission;
  }

  /**
   * Abstract: the concrete binding decides how the bean reaches the views. Null is accepted.
   */
  public abstract void setCreateAlbumReqBean(@Nullable CreateAlbumReqBean createAlbumReqBean);

  @Nullable
  public CreateAlbumReqBean getCreateAlbumReqBean() {
    return mCreateAlbumReqBean;
  }

  @NonNull
  public static FragmentCreateAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so one installed with setDefaultComponent applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreateAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is not attached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_create_album and returns the binding for its root. When
    // attachToRoot is true, the view is added to root.
    return ViewDataBinding.<FragmentCreateAlbumBinding>inflateInternal(inflater, R.layout.fragment_create_album, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCreateAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateAlbumBinding>inflateInternal(inflater, R.layout.fragment_create_album, null, false, component);
  }

  public static FragmentCreateAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_create_album. The cast assumes the binding found for
    // that layout id is this type.
    return (FragmentCreateAlbumBinding)bind(component, view, R.layout.fragment_create_album);
  }
}

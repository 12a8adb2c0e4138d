/*
 * Binds an address form by storing four text fields and a default checkbox in the fragment's
 * fields. Taps on the area field, the confirm button and the default row all go to one
 * onClickView. The class is not final and unbind is marked @CallSuper, so a subclass binding can
 * bind further views but must call this unbind. A second unbind throws.
 */
package com.raldafen.ui.me.address;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public class BaseAddressActionFragment_ViewBinding implements Unbinder {
  private BaseAddressActionFragment target;

  private View viewArea;

  private View viewSure;

  private View viewIsDefault;

  @UiThread
  public BaseAddressActionFragment_ViewBinding(final BaseAddressActionFragment target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // The area field is both a stored field and a click target. It is found once as a plain View
    // and then cast, and the description names both uses, so the error for a missing id covers
    // either one.
    view = Utils.findRequiredView(source, R.id.et_area, "field 'et_area' and method 'onClickView'");
    target.et_area = Utils.castView(view, R.id.et_area, "field 'et_area'", EditText.class);
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.et_detail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'et_detail'", EditText.class);
    target.cb_isDefault = Utils.findRequiredViewAsType(source, R.id.cb_isDefault, "field 'cb_isDefault'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClickView'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_isDefault, "method 'onClickView'");
    viewIsDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAddressActionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_phone = null;
    // et_area is cleared here, while its click listener is removed below through viewArea, which
    // holds the same view.
    target.et_area = null;
    target.et_detail = null;
    target.cb_isDefault = null;

    viewArea.setOnClickListener(null);
    viewArea = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewIsDefault.setOnClickListener(null);
    viewIsDefault = null;
  }
}

/*
 * Binds the baby-info form: a photo view, name and birthday edit texts, the tv_girl, tv_boy and
 * tv_pregnancy views, a confirm button, the birthday tip and suffix labels, and tv_photoTip. Seven
 * of these views send clicks to the fragment's single onClickView method, which receives the
 * tapped view and must tell the sources apart from it. The constructor runs against the fragment's
 * inflated view as source. unbind clears the twelve fields and seven listeners and may run only
 * once.
 */
package com.raldafen.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class BabyInfoInitFragment_ViewBinding implements Unbinder {
  private BabyInfoInitFragment target;

  /**
   * view1 to view7 hold the clickable views in bind order, so unbind can detach each listener even
   * where the fragment keeps no field, as with tv_photoTip.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  @UiThread
  public BabyInfoInitFragment_ViewBinding(BabyInfoInitFragment target, View source) {
    // Stored first so unbind can reach the fragment; the listeners below capture the parameter,
    // not this field.
    this.target = target;

    View view;
    // If iv_photo is missing or is not an ImageView, this throws IllegalStateException naming both
    // the field and the method, so the layout must keep this id and type.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onClickView'");
    target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.et_babyName = Utils.findRequiredViewAsType(source, R.id.et_babyName, "field 'et_babyName'", EditText.class);
    // The birthday box is an EditText that is bound for clicks as well, so tapping it calls
    // onClickView just like the buttons.
    view = Utils.findRequiredView(source, R.id.et_babyBirthday, "field 'et_babyBirthday' and method 'onClickView'");
    target.et_babyBirthday = Utils.castView(view, R.id.et_babyBirthday, "field 'et_babyBirthday'", EditText.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // tv_girl, tv_boy and tv_pregnancy each get their own listener instance, but all three call
    // the same handler.
    view = Utils.findRequiredView(source, R.id.tv_girl, "field 'tv_girl' and method 'onClickView'");
    target.tv_girl = Utils.castView(view, R.id.tv_girl, "field 'tv_girl'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boy, "field 'tv_boy' and method 'onClickView'");
    target.tv_boy = Utils.castView(view, R.id.tv_boy, "field 'tv_boy'", TextView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pregnancy, "field 'tv_pregnancy' and method 'onClickView'");
    target.tv_pregnancy = Utils.castView(view, R.id.tv_pregnancy, "field 'tv_pregnancy'", TextView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClickView'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // These five labels are fields only, with no listener, so unbind sets them to null but has no
    // view slot to detach.
    target.tv_birthdayRpe = Utils.findRequiredViewAsType(source, R.id.tv_birthdayRpe, "field 'tv_birthdayRpe'", TextView.class);
    target.tv_babyBirthdayTip = Utils.findRequiredViewAsType(source, R.id.tv_babyBirthdayTip, "field 'tv_babyBirthdayTip'", TextView.class);
    target.ll_babyBirthdayTip = Utils.findRequiredViewAsType(source, R.id.ll_babyBirthdayTip, "field 'll_babyBirthdayTip'", LinearLayout.class);
    target.tv_babyBirthday = Utils.findRequiredViewAsType(source, R.id.tv_babyBirthday, "field 'tv_babyBirthday'", TextView.class);
    target.tv_birthdaySuffix = Utils.findRequiredViewAsType(source, R.id.tv_birthdaySuffix, "field 'tv_birthdaySuffix'", TextView.class);
    // tv_photoTip is bound for clicks only; the view is kept in view7 and never stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tv_photoTip, "method 'onClickView'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    BabyInfoInitFragment target = this.target;
    // A binding can be unbound once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_photo = null;
    target.et_babyName = null;
    target.et_babyBirthday = null;
    target.tv_girl = null;
    target.tv_boy = null;
    target.tv_pregnancy = null;
    target.tv_confirm = null;
    target.tv_birthdayRpe = null;
    target.tv_babyBirthdayTip = null;
    target.ll_babyBirthdayTip = null;
    target.tv_babyBirthday = null;
    target.tv_birthdaySuffix = null;

    // Detaching each listener removes the view's reference to the fragment, which the listener
    // held.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
  }
}

/*
 * Wires BabyInfoInitFragment's profile form from its root view. It fills the fragment's view
 * fields, including the baby name and birthday inputs, the sex and pregnancy choices and the
 * birthday labels, and attaches click listeners. Seven views, one of them without a field, send
 * clicks to the fragment's single onClickView handler, which must branch on the clicked view's id.
 * A missing id or a view of the wrong type throws during construction, so a layout lacking one of
 * these views fails at bind time. unbind reverses all of it and throws on a second call.
 */
package com.raldafen.qimeng.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class BabyInfoInitFragment_ViewBinding implements Unbinder {
  private BabyInfoInitFragment target;

  private View ivPhotoClickView;

  private View etBabyBirthdayClickView;

  private View tvGirlClickView;

  private View tvBoyClickView;

  private View tvPregnancyClickView;

  private View tvConfirmClickView;

  private View tvPhotoTipClickView;

  @UiThread
  public BabyInfoInitFragment_ViewBinding(final BabyInfoInitFragment target, View view) {
    this.target = target;

    View view2;
    // The view is found with findRequiredView and then checked with castView. It is needed both as
    // a typed field and as a click target, so it is looked up once and then checked as an
    // ImageView.
    view2 = Utils.findRequiredView(view, R.id.iv_photo, "field 'iv_photo' and method 'onClickView'");
    target.iv_photo = Utils.castView(view2, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    ivPhotoClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.et_babyName = Utils.findRequiredViewAsType(view, R.id.et_babyName, "field 'et_babyName'", EditText.class);
    // The birthday EditText gets a click listener too, so taps on it reach onClickView just as the
    // buttons' taps do.
    view2 = Utils.findRequiredView(view, R.id.et_babyBirthday, "field 'et_babyBirthday' and method 'onClickView'");
    target.et_babyBirthday = Utils.castView(view2, R.id.et_babyBirthday, "field 'et_babyBirthday'", EditText.class);
    etBabyBirthdayClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The girl, boy and pregnancy choices share the same handler, and this binding keeps no
    // selection state of its own.
    view2 = Utils.findRequiredView(view, R.id.tv_girl, "field 'tv_girl' and method 'onClickView'");
    target.tv_girl = Utils.castView(view2, R.id.tv_girl, "field 'tv_girl'", TextView.class);
    tvGirlClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tv_boy, "field 'tv_boy' and method 'onClickView'");
    target.tv_boy = Utils.castView(view2, R.id.tv_boy, "field 'tv_boy'", TextView.class);
    tvBoyClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tv_pregnancy, "field 'tv_pregnancy' and method 'onClickView'");
    target.tv_pregnancy = Utils.castView(view2, R.id.tv_pregnancy, "field 'tv_pregnancy'", TextView.class);
    tvPregnancyClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tv_confirm, "field 'tv_confirm' and method 'onClickView'");
    target.tv_confirm = Utils.castView(view2, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // These five labels are only looked up, with no listener, so unbind has only their fields to
    // clear.
    target.tv_birthdayRpe = Utils.findRequiredViewAsType(view, R.id.tv_birthdayRpe, "field 'tv_birthdayRpe'", TextView.class);
    target.tv_babyBirthdayTip = Utils.findRequiredViewAsType(view, R.id.tv_babyBirthdayTip, "field 'tv_babyBirthdayTip'", TextView.class);
    target.ll_babyBirthdayTip = Utils.findRequiredViewAsType(view, R.id.ll_babyBirthdayTip, "field 'll_babyBirthdayTip'", LinearLayout.class);
    target.tv_babyBirthday = Utils.findRequiredViewAsType(view, R.id.tv_babyBirthday, "field 'tv_babyBirthday'", TextView.class);
    target.tv_birthdaySuffix = Utils.findRequiredViewAsType(view, R.id.tv_birthdaySuffix, "field 'tv_birthdaySuffix'", TextView.class);
    // The photo tip has a listener but no field on the fragment. This binding's own reference is
    // therefore the only way unbind can reach it to detach the listener.
    view2 = Utils.findRequiredView(view, R.id.tv_photoTip, "method 'onClickView'");
    tvPhotoTipClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BabyInfoInitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before everything else so that a second unbind fails fast with the
    // exception above.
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

    // Detaching each listener removes the view's reference to the fragment held by the anonymous
    // inner class.
    ivPhotoClickView.setOnClickListener(null);
    ivPhotoClickView = null;
    etBabyBirthdayClickView.setOnClickListener(null);
    etBabyBirthdayClickView = null;
    tvGirlClickView.setOnClickListener(null);
    tvGirlClickView = null;
    tvBoyClickView.setOnClickListener(null);
    tvBoyClickView = null;
    tvPregnancyClickView.setOnClickListener(null);
    tvPregnancyClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
    tvPhotoTipClickView.setOnClickListener(null);
    tvPhotoTipClickView = null;
  }
}

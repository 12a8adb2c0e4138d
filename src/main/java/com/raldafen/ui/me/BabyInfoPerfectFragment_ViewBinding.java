/*
 * Binds the baby-profile form: photo, name, birthday and description inputs, girl/boy/pregnancy
 * choices, a confirm button and the birthday tip labels. Nine views forward taps to
 * target.onClickView. Seven of them are also fragment fields, while tv_photoTip and tv_babyDesc
 * are click-only. Each clickable view is mirrored in a binding field so unbind can detach its
 * listener after the fragment fields are cleared.
 */
package com.raldafen.ui.me;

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

public final class BabyInfoPerfectFragment_ViewBinding implements Unbinder {
  private BabyInfoPerfectFragment target;

  /**
   * This holds the et_babyDesc EditText. babyDescView below holds the separate tv_babyDesc text
   * view, and both deliver taps to onClickView.
   */
  private View babyDescInputView;

  private View photoView;

  private View babyBirthdayInputView;

  private View babyDescView;

  private View girlView;

  private View boyView;

  private View pregnancyView;

  private View confirmView;

  private View photoTipView;

  @UiThread
  public BabyInfoPerfectFragment_ViewBinding(final BabyInfoPerfectFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onClickView'");
    target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // et_babyName is cast to TextView, not EditText, so the fragment field only needs that type.
    // The cast succeeds for any TextView subclass, including an EditText.
    target.et_babyName = Utils.findRequiredViewAsType(source, R.id.et_babyName, "field 'et_babyName'", TextView.class);
    // The birthday and description EditTexts carry click listeners too. A tap on either reaches
    // onClickView with v set to that EditText.
    view = Utils.findRequiredView(source, R.id.et_babyBirthday, "field 'et_babyBirthday' and method 'onClickView'");
    target.et_babyBirthday = Utils.castView(view, R.id.et_babyBirthday, "field 'et_babyBirthday'", EditText.class);
    babyBirthdayInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_babyDesc, "field 'et_babyDesc' and method 'onClickView'");
    target.et_babyDesc = Utils.castView(view, R.id.et_babyDesc, "field 'et_babyDesc'", EditText.class);
    babyDescInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_girl, "field 'tv_girl' and method 'onClickView'");
    target.tv_girl = Utils.castView(view, R.id.tv_girl, "field 'tv_girl'", TextView.class);
    girlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boy, "field 'tv_boy' and method 'onClickView'");
    target.tv_boy = Utils.castView(view, R.id.tv_boy, "field 'tv_boy'", TextView.class);
    boyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pregnancy, "field 'tv_pregnancy' and method 'onClickView'");
    target.tv_pregnancy = Utils.castView(view, R.id.tv_pregnancy, "field 'tv_pregnancy'", TextView.class);
    pregnancyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClickView'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // These five birthday and tip labels are display-only. They get no listener, so unbind only
    // nulls them.
    target.tv_birthdayRpe = Utils.findRequiredViewAsType(source, R.id.tv_birthdayRpe, "field 'tv_birthdayRpe'", TextView.class);
    target.tv_babyBirthdayTip = Utils.findRequiredViewAsType(source, R.id.tv_babyBirthdayTip, "field 'tv_babyBirthdayTip'", TextView.class);
    target.ll_babyBirthdayTip = Utils.findRequiredViewAsType(source, R.id.ll_babyBirthdayTip, "field 'll_babyBirthdayTip'", LinearLayout.class);
    target.tv_babyBirthday = Utils.findRequiredViewAsType(source, R.id.tv_babyBirthday, "field 'tv_babyBirthday'", TextView.class);
    target.tv_birthdaySuffix = Utils.findRequiredViewAsType(source, R.id.tv_birthdaySuffix, "field 'tv_birthdaySuffix'", TextView.class);
    // tv_photoTip and tv_babyDesc are looked up without a type and never stored on the fragment.
    // Their description mentions only the method, so a missing id's error names onClickView.
    view = Utils.findRequiredView(source, R.id.tv_photoTip, "method 'onClickView'");
    photoTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_babyDesc, "method 'onClickView'");
    babyDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    BabyInfoPerfectFragment target = this.target;
    // If target is already null, the binding was cleared earlier, and this call throws before
    // touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_photo = null;
    target.et_babyName = null;
    target.et_babyBirthday = null;
    target.et_babyDesc = null;
    target.tv_girl = null;
    target.tv_boy = null;
    target.tv_pregnancy = null;
    target.tv_confirm = null;
    target.tv_birthdayRpe = null;
    target.tv_babyBirthdayTip = null;
    target.ll_babyBirthdayTip = null;
    target.tv_babyBirthday = null;
    target.tv_birthdaySuffix = null;

    // Listeners are removed in the order they were attached. All nine fields are non-null here
    // because the constructor either set every one or threw before this binding existed.
    photoView.setOnClickListener(null);
    photoView = null;
    babyBirthdayInputView.setOnClickListener(null);
    babyBirthdayInputView = null;
    babyDescInputView.setOnClickListener(null);
    babyDescInputView = null;
    girlView.setOnClickListener(null);
    girlView = null;
    boyView.setOnClickListener(null);
    boyView = null;
    pregnancyView.setOnClickListener(null);
    pregnancyView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    photoTipView.setOnClickListener(null);
    photoTipView = null;
    babyDescView.setOnClickListener(null);
    babyDescView = null;
  }
}

/*
 * Looks up the camera, photo and record views and the record label inside a given source view,
 * stores them on a RecordActionPresenter, and routes clicks on the first three to its onClickView.
 * unbind undoes both. The same View instances are also kept in private fields, so unbind can still
 * detach their listeners after the presenter's own fields are cleared. Binding must finish before
 * the presenter uses those fields, and unbind may run only once.
 */
package com.raldafen.ui.record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class RecordActionPresenter_ViewBinding implements Unbinder {
  private RecordActionPresenter target;

  /**
   * Kept apart from target.fl_camera so the listener can still be removed after the presenter's
   * field is nulled.
   */
  private View viewFlCamera;

  private View viewFlPhoto;

  private View viewFlRecord;

  @UiThread
  public RecordActionPresenter_ViewBinding(final RecordActionPresenter target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if fl_camera is absent from source. The quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.fl_camera, "field 'fl_camera' and method 'onClickView'");
    target.fl_camera = view;
    viewFlCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_photo, "field 'fl_photo' and method 'onClickView'");
    target.fl_photo = view;
    viewFlPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_record, "field 'fl_record' and method 'onClickView'");
    target.fl_record = view;
    viewFlRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordActionPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_camera = null;
    target.fl_photo = null;
    target.fl_record = null;
    target.tv_record = null;

    viewFlCamera.setOnClickListener(null);
    viewFlCamera = null;
    viewFlPhoto.setOnClickListener(null);
    viewFlPhoto = null;
    viewFlRecord.setOnClickListener(null);
    viewFlRecord = null;
  }
}

/*
 * Binds three action tiles and one text label of a RecordActionPresenter. The constructor stores
 * fl_camera, fl_photo, fl_record and tv_record into the presenter's own fields, and routes clicks
 * on the three tiles to onClickView through debouncing listeners. unbind must be called once to
 * clear both the presenter's fields and the listeners.
 */
package com.raldafen.qimeng.ui.record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class RecordActionPresenter_ViewBinding implements Unbinder {
  private RecordActionPresenter target;

  private View flCameraView;

  private View flPhotoView;

  private View flRecordView;

  @UiThread
  public RecordActionPresenter_ViewBinding(final RecordActionPresenter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_camera, "field 'fl_camera' and method 'onClickView'");
    target.fl_camera = view;
    flCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_photo, "field 'fl_photo' and method 'onClickView'");
    target.fl_photo = view;
    flPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_record, "field 'fl_record' and method 'onClickView'");
    target.fl_record = view;
    flRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // tv_record gets a presenter field but no listener, so no private copy is kept;
    // findRequiredViewAsType also throws if the view under that id is not a TextView.
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
  }

  @Override
  public void unbind() {
    // Held in a local because this.target is cleared before the presenter's fields are nulled
    // below; that early null makes a repeated unbind throw.
    RecordActionPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_camera = null;
    target.fl_photo = null;
    target.fl_record = null;
    target.tv_record = null;

    flCameraView.setOnClickListener(null);
    flCameraView = null;
    flPhotoView.setOnClickListener(null);
    flPhotoView = null;
    flRecordView.setOnClickListener(null);
    flRecordView = null;
  }
}

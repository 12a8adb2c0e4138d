/*
 * Binds the search editor and result list of a StreamerSearchFragment and forwards clicks on the
 * cancel view to onClickView, reversing both in unbind.
 */
package com.raldafen.ui.streamer;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class StreamerSearchFragment_ViewBinding implements Unbinder {
  private StreamerSearchFragment target;

  private View viewTvCancel;

  @UiThread
  public StreamerSearchFragment_ViewBinding(final StreamerSearchFragment target, View source) {
    this.target = target;

    View view;
    // Both lookups are required, so a missing id or a view that is not the named type throws
    // IllegalStateException.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.rv_allStreamer = Utils.findRequiredViewAsType(source, R.id.rv_allStreamer, "field 'rv_allStreamer'", RecyclerView.class);
    // Only this binding holds tv_cancel, so unbind can reach it after the fragment's fields are
    // cleared.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickView'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    StreamerSearchFragment target = this.target;
    // A second unbind throws, as target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rv_allStreamer = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}

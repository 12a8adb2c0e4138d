/*
 * Binds a StreamerDescFragment's description, title, scroll view and empty layout, and forwards
 * clicks on the alter-navigation view to onClickView. The four fields use optional lookups, so
 * each stays null when its id is absent from source. tv_navToAlter is required, and binding throws
 * without it. unbind nulls the fields and detaches the one listener.
 */
package com.raldafen.ui.streamer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class StreamerDescFragment_ViewBinding implements Unbinder {
  private StreamerDescFragment target;

  private View viewTvNavToAlter;

  @UiThread
  public StreamerDescFragment_ViewBinding(final StreamerDescFragment target, View source) {
    this.target = target;

    View view;
    // findOptionalViewAsType returns null for a missing id but still throws if the view exists
    // with another type. Code reading these fields has to allow for null.
    target.tv_userDesc = Utils.findOptionalViewAsType(source, R.id.tv_userDesc, "field 'tv_userDesc'", TextView.class);
    target.tv_title = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.scrollView = Utils.findOptionalViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ll_emptyLayout = Utils.findOptionalViewAsType(source, R.id.ll_emptyLayout, "field 'll_emptyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_navToAlter, "method 'onClickView'");
    viewTvNavToAlter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    StreamerDescFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_userDesc = null;
    target.tv_title = null;
    target.scrollView = null;
    target.ll_emptyLayout = null;

    viewTvNavToAlter.setOnClickListener(null);
    viewTvNavToAlter = null;
  }
}

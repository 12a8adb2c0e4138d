/*
 * Wires an AlbumSelectFragment to its inflated layout. The constructor finds the pager, the
 * checked label and the tab strip, stores them in the fragment's fields, and routes clicks on the
 * sure view to onClickView. unbind undoes this and can only run once after construction.
 */
package com.raldafen.qimeng.ui.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;
import com.raldafen.qimeng.widget.customeview.ExtendSmartTabLayout;

public class AlbumSelectFragment_ViewBinding implements Unbinder {
  private AlbumSelectFragment target;

  /**
   * Kept only so unbind can remove the click listener, since the fragment has no field for this
   * view.
   */
  private View tvSureView;

  @UiThread
  public AlbumSelectFragment_ViewBinding(final AlbumSelectFragment target, View source) {
    this.target = target;

    View view;
    target.vp_album = Utils.findRequiredViewAsType(source, R.id.vp_album, "field 'vp_album'", ViewPager.class);
    target.tv_checked = Utils.findRequiredViewAsType(source, R.id.tv_checked, "field 'tv_checked'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", ExtendSmartTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClickView'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumSelectFragment target = this.target;
    // A second unbind finds target already null and throws here, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_album = null;
    target.tv_checked = null;
    target.tabLayout = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}

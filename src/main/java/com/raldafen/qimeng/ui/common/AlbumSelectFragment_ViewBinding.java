package com.raldafen.qimeng.ui.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.i_2;
import androidx.annotation.u0;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.c_2;
import butterknife.internal.f_2;

import com.raldafen.qimeng.R;
import com.raldafen.qimeng.widget.customeview.ExtendSmartTabLayout;

/**
 * A non-null target means the bindings are live; unbind clears it.
 */
public class AlbumSelectFragment_ViewBinding implements Unbinder {
  private AlbumSelectFragment target;

  /**
   * Kept only so unbind can detach the listener; tv_sure has no fragment field.
   */
  private View tvSureView;

  @u0
  public AlbumSelectFragment_ViewBinding(final AlbumSelectFragment target, View source) {
    this.target = target;

    View view;
    target.vp_album = f_2.c(source, R.id.vp_album, "field 'vp_album'", ViewPager.class);
    target.tv_checked = f_2.c(source, R.id.tv_checked, "field 'tv_checked'", TextView.class);
    target.tabLayout = f_2.c(source, R.id.tabLayout, "field 'tabLayout'", ExtendSmartTabLayout.class);
    view = f_2.a(source, R.id.tv_sure, "method 'onClickView'");
    tvSureView = view;
    // The listener captures target, so the view holds the fragment until unbind.
    view.setOnClickListener(new c_2() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    AlbumSelectFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_album = null;
    target.tv_checked = null;
    target.tabLayout = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}

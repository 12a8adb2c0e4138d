/*
 * Binds a KeyBindAlbumSelectFragment's ViewPager and ExtendSmartTabLayout from a given root view
 * and clears both fields on unbind; no click listeners are set. Each lookup throws if its id is
 * missing under source or the view has another type, so a failed constructor leaves earlier fields
 * set.
 */
package com.raldafen.ui.device.key;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout;

public final class KeyBindAlbumSelectFragment_ViewBinding implements Unbinder {
  private KeyBindAlbumSelectFragment target;

  @UiThread
  public KeyBindAlbumSelectFragment_ViewBinding(KeyBindAlbumSelectFragment target,
      View source) {
    this.target = target;

    target.vp_album = Utils.findRequiredViewAsType(source, R.id.vp_album, "field 'vp_album'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", ExtendSmartTabLayout.class);
  }

  @Override
  public void unbind() {
    KeyBindAlbumSelectFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_album = null;
    target.tabLayout = null;
  }
}

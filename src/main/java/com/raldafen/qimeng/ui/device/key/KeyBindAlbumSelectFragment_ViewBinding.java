/*
 * Binds a ViewPager and an ExtendSmartTabLayout from the fragment's view into
 * KeyBindAlbumSelectFragment fields and clears them again in unbind. The constructor throws if
 * either id is missing from source or belongs to another type. unbind throws if the bindings were
 * already cleared.
 */
package com.raldafen.qimeng.ui.device.key;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;
import com.raldafen.qimeng.widget.customeview.ExtendSmartTabLayout;

public final class KeyBindAlbumSelectFragment_ViewBinding implements Unbinder {
  private KeyBindAlbumSelectFragment target;

  @UiThread
  public KeyBindAlbumSelectFragment_ViewBinding(KeyBindAlbumSelectFragment target, View source) {
    this.target = target;

    target.vp_album = Utils.findRequiredViewAsType(source, R.id.vp_album, "field 'vp_album'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", ExtendSmartTabLayout.class);
  }

  @Override
  public void unbind() {
    KeyBindAlbumSelectFragment target = this.target;
    // A null target marks a completed unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_album = null;
    target.tabLayout = null;
  }
}

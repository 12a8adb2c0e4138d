/*
 * Connects a PersonAlbumFragment to its layout by filling three fields (search EditText, album
 * RecyclerView, EmptyView) and attaching debouncing click listeners to the iv_albumExtra and
 * tv_manager views. Both listeners call the same target.onClickView, so that method has to tell
 * the two views apart by the v it receives. unbind nulls the three fields, detaches both listeners
 * and forgets the views. It must follow the constructor and may run once.
 */
package com.raldafen.qimeng.ui.album.home;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;
import com.raldafen.qimeng.widget.customeview.EmptyView;

public final class PersonAlbumFragment_ViewBinding implements Unbinder {
  private PersonAlbumFragment target;

  /**
   * Held only so unbind can detach the listener, since the fragment has no field for this view.
   */
  private View ivAlbumExtra;

  private View tvManager;

  @UiThread
  public PersonAlbumFragment_ViewBinding(final PersonAlbumFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source or the view has the wrong type.
    target.et_searchAlbum = Utils.findRequiredViewAsType(source, R.id.et_searchAlbum, "field 'et_searchAlbum'", EditText.class);
    target.rv_albumList = Utils.findRequiredViewAsType(source, R.id.rv_albumList, "field 'rv_albumList'", RecyclerView.class);
    target.tv_emptyView = Utils.findRequiredViewAsType(source, R.id.tv_emptyView, "field 'tv_emptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.iv_albumExtra, "method 'onClickView'");
    ivAlbumExtra = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manager, "method 'onClickView'");
    tvManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_searchAlbum = null;
    target.rv_albumList = null;
    target.tv_emptyView = null;

    // The listeners capture target, so detaching them keeps the views from holding the fragment
    // after unbind.
    ivAlbumExtra.setOnClickListener(null);
    ivAlbumExtra = null;
    tvManager.setOnClickListener(null);
    tvManager = null;
  }
}

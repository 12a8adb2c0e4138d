/*
 * Binds the album management fragment's album list, its empty-state text and three album actions
 * (delete, open, private), and routes each action's clicks to onClickView. unbind clears both
 * fields and the three listeners, and throws if the bindings were already cleared.
 */
package com.raldafen.ui.album;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class ManageAlbumFragment_ViewBinding implements Unbinder {
  private ManageAlbumFragment target;

  /**
   * The three action views have no fragment fields; they are kept only here so unbind can detach
   * their listeners.
   */
  private View viewDeleteAlbum;

  private View viewOpenAlbum;

  private View viewPrivateAlbum;

  @UiThread
  public ManageAlbumFragment_ViewBinding(final ManageAlbumFragment target, View source) {
    this.target = target;

    View view;
    target.rv_albumList = Utils.findRequiredViewAsType(source, R.id.rv_albumList, "field 'rv_albumList'", RecyclerView.class);
    // This id is looked up through com.raldafen.qimeng.R, not the com.raldafen.R imported above,
    // so the inflated layout must carry that id.
    target.tv_emptyView = Utils.findRequiredViewAsType(source, com.raldafen.qimeng.R.id.tv_emptyView, "field 'tv_emptyView'", TextView.class);
    // If any action id is missing, the lookup throws after the two fields above are already set,
    // so the fragment is left partly bound.
    view = Utils.findRequiredView(source, R.id.tv_deleteAlbum, "method 'onClickView'");
    viewDeleteAlbum = view;
    // The debouncing listener drops a second tap that lands before the main thread re-enables
    // clicks, so a double tap on delete reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_openAlbum, "method 'onClickView'");
    viewOpenAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privateAlbum, "method 'onClickView'");
    viewPrivateAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  /**
   * Nulls the list and empty-view fields, then removes each action view's listener so those views
   * stop holding the fragment.
   */
  @Override
  public void unbind() {
    ManageAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_albumList = null;
    target.tv_emptyView = null;

    viewDeleteAlbum.setOnClickListener(null);
    viewDeleteAlbum = null;
    viewOpenAlbum.setOnClickListener(null);
    viewOpenAlbum = null;
    viewPrivateAlbum.setOnClickListener(null);
    viewPrivateAlbum = null;
  }
}

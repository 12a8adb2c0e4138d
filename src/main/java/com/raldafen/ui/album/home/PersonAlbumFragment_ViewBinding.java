/*
 * Binds the personal album screen: a search box, the album list and an empty-state label are
 * stored on the fragment. Two clickable views, iv_albumExtra and tv_manager, both forward to the
 * fragment's onClickView. Their views are kept in fields so unbind can detach the listeners, which
 * capture the fragment. unbind may be called once; a second call throws.
 */
package com.raldafen.ui.album.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class PersonAlbumFragment_ViewBinding implements Unbinder {
  private PersonAlbumFragment target;

  private View viewIvAlbumExtra;

  private View viewTvManager;

  @UiThread
  public PersonAlbumFragment_ViewBinding(final PersonAlbumFragment target, View source) {
    this.target = target;

    View view;
    target.et_searchAlbum = Utils.findRequiredViewAsType(source, R.id.et_searchAlbum, "field 'et_searchAlbum'", EditText.class);
    target.rv_albumList = Utils.findRequiredViewAsType(source, R.id.rv_albumList, "field 'rv_albumList'", RecyclerView.class);
    // Taken from com.raldafen.qimeng.R, not the imported com.raldafen.R.
    target.tv_emptyView = Utils.findRequiredViewAsType(source, com.raldafen.qimeng.R.id.tv_emptyView, "field 'tv_emptyView'", TextView.class);
    // Click-only views are fetched with findRequiredView, with no type check, because only
    // setOnClickListener is needed.
    view = Utils.findRequiredView(source, R.id.iv_albumExtra, "method 'onClickView'");
    viewIvAlbumExtra = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both views call the same method, so onClickView must branch on the clicked view, for
        // example by its id.
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manager, "method 'onClickView'");
    viewTvManager = view;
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
    // target doubles as the bound flag, so unbinding twice fails here instead of touching
    // already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_searchAlbum = null;
    target.rv_albumList = null;
    target.tv_emptyView = null;

    // Removing the listener drops the anonymous class that holds target, letting the fragment be
    // released even if the view lives on.
    viewIvAlbumExtra.setOnClickListener(null);
    viewIvAlbumExtra = null;
    viewTvManager.setOnClickListener(null);
    viewTvManager = null;
  }
}

/*
 * Connects a CreateAlbumFragment to its inflated layout. The constructor looks up the cover
 * ImageView and ten clickable views under source, and keeps each clickable view in a field. Every
 * click goes through a debouncing listener to target.onClickView, which must tell the sources
 * apart by the view it receives. unbind undoes this once: it clears the fragment's cover field,
 * detaches every listener and drops the view references. A second unbind call throws.
 */
package com.raldafen.qimeng.ui.album.create;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class CreateAlbumFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and that null is how unbind detects a
   * repeated call.
   */
  private CreateAlbumFragment target;

  /**
   * Each View field is kept only so unbind can later remove the listener it was given.
   */
  private View rlCover;

  private View rlName;

  private View tvName;

  private View rlCategory;

  private View tvCategory;

  private View rlPermission;

  private View tvPermission;

  private View rlDes;

  private View tvAlbumDes;

  private View tvCreateAlbum;

  @UiThread
  public CreateAlbumFragment_ViewBinding(final CreateAlbumFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not an
    // ImageView, and the quoted string names this binding in that error.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_cover, "method 'onClickView'");
    rlCover = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onClickView'");
    rlName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClickView(v);
      }
    });
    // A row and its text are both bound, for example rl_name and tv_name, so a tap on either
    // reaches onClickView with a different v.
    view = Utils.findRequiredView(source, R.id.tv_name, "method 'onClickView'");
    tvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_category, "method 'onClickView'");
    rlCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "method 'onClickView'");
    tvCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_permission, "method 'onClickView'");
    rlPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_permission, "method 'onClickView'");
    tvPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_des, "method 'onClickView'");
    rlDes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_albumDes, "method 'onClickView'");
    tvAlbumDes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClickView(v);
      }
    });
    // The create action follows the same pattern, and onClickView must recognise this view as v to
    // act on it.
    view = Utils.findRequiredView(source, R.id.tv_createAlbum, "method 'onClickView'");
    tvCreateAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateAlbumFragment target = this.target;
    // Clearing target before the teardown makes a second unbind fail fast instead of calling
    // setOnClickListener on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;

    // Each listener captures target, so a view left with its listener would keep the fragment
    // reachable after unbind.
    rlCover.setOnClickListener(null);
    rlCover = null;
    rlName.setOnClickListener(null);
    rlName = null;
    tvName.setOnClickListener(null);
    tvName = null;
    rlCategory.setOnClickListener(null);
    rlCategory = null;
    tvCategory.setOnClickListener(null);
    tvCategory = null;
    rlPermission.setOnClickListener(null);
    rlPermission = null;
    tvPermission.setOnClickListener(null);
    tvPermission = null;
    rlDes.setOnClickListener(null);
    rlDes = null;
    tvAlbumDes.setOnClickListener(null);
    tvAlbumDes = null;
    tvCreateAlbum.setOnClickListener(null);
    tvCreateAlbum = null;
  }
}

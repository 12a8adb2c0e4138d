/*
 * Looks up the album-creation screen's views in an inflated layout, stores the cover image on the
 * fragment, and routes clicks from ten views to the fragment's single onClickView handler. The
 * constructor must run on the UI thread against a layout holding every listed id, or the lookup
 * throws. The clickable views are kept in fields so that unbind, called once when the view is torn
 * down, can detach each listener and null the cover field. After unbind the binding holds no
 * references and cannot be reused.
 */
package com.raldafen.ui.album.create;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class CreateAlbumFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it doubles as the flag that detects a second
   * unbind.
   */
  private CreateAlbumFragment target;

  /**
   * Each clickable view is kept only so unbind can reach it again to remove its listener.
   */
  private View viewRlCover;

  private View viewRlDes;

  private View viewRlName;

  private View viewTvName;

  private View viewRlCategory;

  private View viewTvCategory;

  private View viewRlPermission;

  private View viewTvPermission;

  private View viewTvAlbumDes;

  private View viewTvCreateAlbum;

  @UiThread
  public CreateAlbumFragment_ViewBinding(final CreateAlbumFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view is not an
    // ImageView, so a layout change fails here rather than later.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    // The description string only appears in the error message when rl_cover is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.rl_cover, "method 'onClickView'");
    viewRlCover = view;
    // The debouncing listener drops a second click that arrives before the main thread's next
    // pass, so a double tap does not run onClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten views share this handler, so onClickView has to tell them apart, for example by
        // v.getId().
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onClickView'");
    viewRlName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "method 'onClickView'");
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_category, "method 'onClickView'");
    viewRlCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "method 'onClickView'");
    viewTvCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_permission, "method 'onClickView'");
    viewRlPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_permission, "method 'onClickView'");
    viewTvPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_des, "method 'onClickView'");
    viewRlDes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_albumDes, "method 'onClickView'");
    viewTvAlbumDes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_createAlbum, "method 'onClickView'");
    viewTvCreateAlbum = view;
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
    // Clearing target before the field cleanup means a repeated unbind hits this check and throws
    // instead of setting listeners to null twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment may outlive its views, so the field is nulled to release the old view
    // hierarchy.
    target.iv_cover = null;

    // Each anonymous listener captures the final target, so removing it stops the view from
    // keeping the fragment alive.
    viewRlCover.setOnClickListener(null);
    viewRlCover = null;
    viewRlName.setOnClickListener(null);
    viewRlName = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewRlCategory.setOnClickListener(null);
    viewRlCategory = null;
    viewTvCategory.setOnClickListener(null);
    viewTvCategory = null;
    viewRlPermission.setOnClickListener(null);
    viewRlPermission = null;
    viewTvPermission.setOnClickListener(null);
    viewTvPermission = null;
    viewRlDes.setOnClickListener(null);
    viewRlDes = null;
    viewTvAlbumDes.setOnClickListener(null);
    viewTvAlbumDes = null;
    viewTvCreateAlbum.setOnClickListener(null);
    viewTvCreateAlbum = null;
  }
}

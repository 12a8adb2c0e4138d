/*
 * Binds the album home screen's views to its activity: eight view fields, two of which, the owner
 * name and collect text, are also among the nine click sources. Every click source reports to
 * onClickView, which receives the clicked view for the owner name, owner icon, description text
 * and icon, collect, add-to-plan, bind-key, share and back controls. The one-argument constructor
 * uses the activity's window decor view as the lookup root. unbind clears the fields and then the
 * listeners, and throws if it is called twice.
 */
package com.raldafen.ui.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.raldafen.R;

public final class AlbumHomeActivity_ViewBinding implements Unbinder {
  private AlbumHomeActivity target;

  /**
   * Each of the nine views below is stored so unbind can detach its listener; seven of them have
   * no field on the activity and are reachable only from here.
   */
  private View viewOwnerName;

  private View viewCollect;

  private View viewDesText;

  private View viewDesIcon;

  private View viewAddToPlan;

  private View viewBindKey;

  private View viewShare;

  private View viewBack;

  private View viewOwnerIcon;

  /**
   * The decor view is the root of the whole window, so every lookup searches the activity's full
   * hierarchy; the content layout must already be set, or the first required lookup throws
   * IllegalStateException.
   */
  @UiThread
  public AlbumHomeActivity_ViewBinding(AlbumHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumHomeActivity_ViewBinding(final AlbumHomeActivity target, View source) {
    this.target = target;

    View view;
    target.rv_audioList = Utils.findRequiredViewAsType(source, R.id.rv_audioList, "field 'rv_audioList'", RecyclerView.class);
    // The layout id iv_photo is stored in the field named ivPhoto, so id and field names differ
    // here.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tvAlbumName, "field 'tvAlbumName'", TextView.class);
    // The layout id tv_owner feeds the field named tvNickName; renaming either side requires
    // changing this lookup and its description string together.
    view = Utils.findRequiredView(source, R.id.tv_owner, "field 'tvNickName' and method 'onClickView'");
    target.tvNickName = Utils.castView(view, R.id.tv_owner, "field 'tvNickName'", TextView.class);
    viewOwnerName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onClickView'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // layout_playAll is stored as a plain View and gets no listener here, so taps on it are not
    // routed through this class.
    target.layout_playAll = Utils.findRequiredView(source, R.id.layout_playAll, "field 'layout_playAll'");
    // AppBarLayout comes from the Material Components library; a view with this id but of another
    // type makes the cast throw.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Description text and description icon are separate click sources; both reach onClickView,
    // each passing itself as v.
    view = Utils.findRequiredView(source, R.id.tv_des, "method 'onClickView'");
    viewDesText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_des, "method 'onClickView'");
    viewDesIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addToPlan, "method 'onClickView'");
    viewAddToPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bindKey, "method 'onClickView'");
    viewBindKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickView'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The owner icon and the owner name text are both click sources, so onClickView can get either
    // view for an owner tap.
    view = Utils.findRequiredView(source, R.id.iv_owner, "method 'onClickView'");
    viewOwnerIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  /**
   * Clearing target first makes a repeat call throw before any field is touched. The activity's
   * fields are then nulled, and each stored view loses its listener, so no view keeps the activity
   * reachable through this binding.
   */
  @Override
  public void unbind() {
    AlbumHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_audioList = null;
    target.ivPhoto = null;
    target.tvAlbumName = null;
    target.tvNickName = null;
    target.tvCollect = null;
    target.layout_playAll = null;
    target.appBarLayout = null;
    target.tv_title = null;

    viewOwnerName.setOnClickListener(null);
    viewOwnerName = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewDesText.setOnClickListener(null);
    viewDesText = null;
    viewDesIcon.setOnClickListener(null);
    viewDesIcon = null;
    viewAddToPlan.setOnClickListener(null);
    viewAddToPlan = null;
    viewBindKey.setOnClickListener(null);
    viewBindKey = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOwnerIcon.setOnClickListener(null);
    viewOwnerIcon = null;
  }
}

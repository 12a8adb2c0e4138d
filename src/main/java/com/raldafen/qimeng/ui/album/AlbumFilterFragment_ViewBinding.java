/*
 * Wires an album filter fragment to its layout. Age, theme and filter labels become both fields
 * and click sources, two RecyclerViews and a divider view become fields, and a search icon is a
 * click source only. Every click from the four views goes to the same onClickView, which receives
 * the tapped view. unbind clears six fields and four listeners and throws if the binding was
 * already cleared.
 */
package com.raldafen.qimeng.ui.album;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class AlbumFilterFragment_ViewBinding implements Unbinder {
  private AlbumFilterFragment target;

  /**
   * Each of these four View fields mirrors one click source, which lets unbind detach listeners
   * after the fragment's own fields are nulled.
   */
  private View ageView;

  private View themeView;

  private View filterView;

  private View searchView;

  @UiThread
  public AlbumFilterFragment_ViewBinding(final AlbumFilterFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, so the description names both uses for
    // the failure message.
    view = Utils.findRequiredView(source, R.id.tvAge, "field 'tvAge' and method 'onClickView'");
    // castView checks that the view found above is a TextView and throws if the layout puts a
    // different type under tvAge.
    target.tvAge = Utils.castView(view, R.id.tvAge, "field 'tvAge'", TextView.class);
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTheme, "field 'tvTheme' and method 'onClickView'");
    target.tvTheme = Utils.castView(view, R.id.tvTheme, "field 'tvTheme'", TextView.class);
    themeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFilter, "field 'tvFilter' and method 'onClickView'");
    target.tvFilter = Utils.castView(view, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.rv_albumLinear = Utils.findRequiredViewAsType(source, R.id.rv_albumLinear, "field 'rv_albumLinear'", RecyclerView.class);
    target.rv_albumGrid = Utils.findRequiredViewAsType(source, R.id.rv_albumGrid, "field 'rv_albumGrid'", RecyclerView.class);
    // line_view2 is taken as a plain View, so no type check is made on it.
    target.line_view2 = Utils.findRequiredView(source, R.id.line_view2, "field 'line_view2'");
    // iv_search is click-only; tapping it calls target.onClickView with the search icon itself as
    // clickedView.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClickView'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared through the local copy because this.target is already null at this point.
    target.tvAge = null;
    target.tvTheme = null;
    target.tvFilter = null;
    target.rv_albumLinear = null;
    target.rv_albumGrid = null;
    target.line_view2 = null;

    ageView.setOnClickListener(null);
    ageView = null;
    themeView.setOnClickListener(null);
    themeView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}

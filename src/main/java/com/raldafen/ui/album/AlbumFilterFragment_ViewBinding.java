/*
 * Binds the album filter fragment's age, theme and filter tabs, two album recycler views, a
 * divider view and a search icon. The three tabs are both fields and click sources, while the
 * search icon is a click source only; all four clicks reach onClickView. unbind clears the six
 * fields, then detaches the four listeners, and throws if it is called again.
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

public final class AlbumFilterFragment_ViewBinding implements Unbinder {
  private AlbumFilterFragment target;

  private View viewAge;

  private View viewFilter;

  private View viewTheme;

  /**
   * Of the four stored click views, only the search icon's has no matching field on the fragment.
   */
  private View viewSearch;

  /**
   * Bindings run in order: tabs, then the lists and divider, then search. A missing id throws
   * IllegalStateException and stops the remaining bindings, leaving the fragment partly bound.
   */
  @UiThread
  public AlbumFilterFragment_ViewBinding(final AlbumFilterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvAge, "field 'tvAge' and method 'onClickView'");
    target.tvAge = Utils.castView(view, R.id.tvAge, "field 'tvAge'", TextView.class);
    viewAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTheme, "field 'tvTheme' and method 'onClickView'");
    target.tvTheme = Utils.castView(view, R.id.tvTheme, "field 'tvTheme'", TextView.class);
    viewTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFilter, "field 'tvFilter' and method 'onClickView'");
    target.tvFilter = Utils.castView(view, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Linear and grid album lists are both bound here.
    target.rv_albumLinear = Utils.findRequiredViewAsType(source, R.id.rv_albumLinear, "field 'rv_albumLinear'", RecyclerView.class);
    target.rv_albumGrid = Utils.findRequiredViewAsType(source, R.id.rv_albumGrid, "field 'rv_albumGrid'", RecyclerView.class);
    // line_view2 is bound as a plain View with no cast, so a view of any type with that id is
    // accepted.
    target.line_view2 = Utils.findRequiredView(source, R.id.line_view2, "field 'line_view2'");
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClickView'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  /**
   * Nulling the fragment's fields and detaching the listeners removes the links between the
   * fragment and its discarded views in both directions.
   */
  @Override
  public void unbind() {
    AlbumFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAge = null;
    target.tvTheme = null;
    target.tvFilter = null;
    target.rv_albumLinear = null;
    target.rv_albumGrid = null;
    target.line_view2 = null;

    viewAge.setOnClickListener(null);
    viewAge = null;
    viewTheme.setOnClickListener(null);
    viewTheme = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}

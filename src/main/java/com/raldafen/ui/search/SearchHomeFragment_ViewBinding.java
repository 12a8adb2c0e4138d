/*
 * Wires a SearchHomeFragment to its layout. Ten view fields, among them the search box, the
 * history and hot-search labels, the tab strip and the pager, are looked up in a root view. Three
 * of those views (iv_delete, tv_search, tv_cancel) also forward clicks to onClickView. Each
 * clickable view is kept twice, as a typed field on the fragment and as a plain View here, because
 * unbind nulls the fragment fields before it detaches the listeners. Every lookup is required, so
 * one missing id fails the whole binding.
 */
package com.raldafen.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout;

public final class SearchHomeFragment_ViewBinding implements Unbinder {
  private SearchHomeFragment target;

  private View viewIvDelete;

  private View viewTvSearch;

  private View viewTvCancel;

  @UiThread
  public SearchHomeFragment_ViewBinding(final SearchHomeFragment target, View source) {
    this.target = target;

    View view;
    // Field and id differ here: the iv_delete view is stored as iv_clearHistory after castView
    // confirms it is an ImageView. A type mismatch throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_clearHistory' and method 'onClickView'");
    target.iv_clearHistory = Utils.castView(view, R.id.iv_delete, "field 'iv_clearHistory'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_searchHistory = Utils.findRequiredViewAsType(source, R.id.tv_searchHistory, "field 'tv_searchHistory'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", ExtendSmartTabLayout.class);
    // The pager's id is vp, the editor's is fm_home_et_search and llData's is ll_list. Renaming
    // any of these in the layout makes the required lookup throw here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.fm_home_et_search, "field 'etSearch'", EditText.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llData'", LinearLayout.class);
    target.llKeyword = Utils.findRequiredViewAsType(source, R.id.ll_keyword, "field 'llKeyword'", LinearLayout.class);
    target.tv_hotSearch = Utils.findRequiredViewAsType(source, R.id.tv_hotSearch, "field 'tv_hotSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClickView'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    viewTvSearch = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has processed the
    // re-enable posted by the previous click, so a burst of taps reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClickView'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchHomeFragment target = this.target;
    // Calling unbind twice throws, since target is set to null before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_clearHistory = null;
    target.tv_searchHistory = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.etSearch = null;
    target.llData = null;
    target.llKeyword = null;
    target.tv_hotSearch = null;
    target.tv_search = null;
    target.tv_cancel = null;

    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}

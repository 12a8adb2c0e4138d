/*
 * Lets the data-binding runtime turn an inflated layout into its generated binding, and map a root
 * tag or a variable id back to its entry. getDataBinder first turns the R.layout id into a local
 * code through tagCheckArray, then checks the root view's tag before it builds the binding.
 * getLayoutId and convertBrIdToString read lookup tables built on first use. Layouts it does not
 * know get null, and the mapper returned by collectDependencies sits beside this one.
 */
package com.raldafen;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raldafen.databinding.ActivityStreamerHomeBindingImpl;
import com.raldafen.databinding.FragmentBasePlanActionBindingImpl;
import com.raldafen.databinding.FragmentCreateAlbumBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's three data-binding layouts to their bindings. Each layout's root carries the tag
 * "layout/<name>_0", which picks the binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get yields 0 for a missing key, so 0 can stand
   * for "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYSTREAMERHOME = 1;

  private static final int LAYOUT_FRAGMENTBASEPLANACTION = 2;

  private static final int LAYOUT_FRAGMENTCREATEALBUM = 3;

  /**
   * Keyed by R.layout id and valued by the local codes above; getDataBinder reads it, and an
   * unknown layout comes back as 0.
   */
  private static final SparseIntArray tagCheckArray = new SparseIntArray(3);

  static {
    tagCheckArray.put(R.layout.activity_streamer_home, LAYOUT_ACTIVITYSTREAMERHOME);
    tagCheckArray.put(R.layout.fragment_base_plan_action, LAYOUT_FRAGMENTBASEPLANACTION);
    tagCheckArray.put(R.layout.fragment_create_album, LAYOUT_FRAGMENTCREATEALBUM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returned so the runtime also holds the data-binding library's base adapter mapper beside
    // this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = tagCheckArray.get(layoutId);
    // An unlisted layout id gives 0 here, so the method returns null instead of throwing, telling
    // the caller this mapper has no binding for it.
    if (localizedLayoutId <= 0) {
      return null;
    }
    final Object tag = view.getTag();
    // A listed layout whose root has no tag cannot be checked, so it fails at once instead of
    // building a binding.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    switch (localizedLayoutId) {
      case LAYOUT_ACTIVITYSTREAMERHOME:
        // The tag must match exactly; any other tag, for instance one ending in another number, is
        // rejected below with the tag that was received.
        if ("layout/activity_streamer_home_0".equals(tag)) {
          return new ActivityStreamerHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_streamer_home is invalid. Received: " + tag);
      case LAYOUT_FRAGMENTBASEPLANACTION:
        if ("layout/fragment_base_plan_action_0".equals(tag)) {
          return new FragmentBasePlanActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_plan_action is invalid. Received: " + tag);
      case LAYOUT_FRAGMENTCREATEALBUM:
        if ("layout/fragment_create_album_0".equals(tag)) {
          return new FragmentCreateAlbumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_album is invalid. Received: " + tag);
    }
    // Not reached for codes 1 to 3, each of which returns or throws above; it gives the method a
    // final value.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts has a <merge> root, so a view array never maps to a binding.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag, so callers have one "not found"
    // value.
    if (tag == null) {
      return 0;
    }
    // LayoutIdHolder is built on first use, because the JVM initializes a nested class only when
    // it is first touched.
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry gives null, as SparseArray.get does for a missing key.
    return BrIdHolder.brIdNames.get(localId);
  }

  private static class BrIdHolder {
    static final SparseArray<String> brIdNames = new SparseArray<String>(4);

    static {
      // Id 0 is the data-binding name for all variables at once; 1 to 3 are this app's binding
      // variables.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "createAlbumReqBean");
      brIdNames.put(2, "streamerPresenter");
      brIdNames.put(3, "createPlanReq");
    }
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(3);

    static {
      layoutIds.put("layout/activity_streamer_home_0", R.layout.activity_streamer_home);
      layoutIds.put("layout/fragment_base_plan_action_0", R.layout.fragment_base_plan_action);
      layoutIds.put("layout/fragment_create_album_0", R.layout.fragment_create_album);
    }
  }
}

/*
 * Connects a BindDeviceScanActivity to its layout: the constructor looks up seven views by id,
 * stores them in the activity's fields and routes clicks on the tv_bindDevice view to the
 * activity's onClickView. unbind reverses all of it. The constructor must run before the activity
 * touches those fields, and unbind may run only once.
 */
package com.raldafen.ui.device.bind.scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class BindDeviceScanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to reject a second call.
   */
  private BindDeviceScanActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity gets no field for this view.
   */
  private View bindDeviceView;

  @UiThread
  public BindDeviceScanActivity_ViewBinding(BindDeviceScanActivity target) {
    // Searches the whole window, so every id must be present somewhere under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindDeviceScanActivity_ViewBinding(final BindDeviceScanActivity target, View source) {
    this.target = target;

    View view;
    target.tv_deviceTotal = Utils.findRequiredViewAsType(source, R.id.tv_deviceTotal, "field 'tv_deviceTotal'", TextView.class);
    target.iv_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    target.rv_deviceList = Utils.findRequiredViewAsType(source, R.id.rv_deviceList, "field 'rv_deviceList'", RecyclerView.class);
    target.groupHeader = Utils.findRequiredViewAsType(source, R.id.groupHeader, "field 'groupHeader'", Group.class);
    target.iv_scaning = Utils.findRequiredViewAsType(source, R.id.iv_scaning, "field 'iv_scaning'", ImageView.class);
    target.tv_scanTip = Utils.findRequiredViewAsType(source, R.id.tv_scanTip, "field 'tv_scanTip'", TextView.class);
    // This id comes from the com.raldafen.qimeng R class rather than the imported one.
    target.tv_emptyView = Utils.findRequiredViewAsType(source, com.raldafen.qimeng.R.id.tv_emptyView, "field 'tv_emptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bindDevice, "method 'onClickView'");
    bindDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindDeviceScanActivity target = this.target;
    // The target is copied to a local first because the field is cleared next, and that cleared
    // field is what makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_deviceTotal = null;
    target.iv_scan = null;
    target.rv_deviceList = null;
    target.groupHeader = null;
    target.iv_scaning = null;
    target.tv_scanTip = null;
    target.tv_emptyView = null;

    // Dropping the listener stops later clicks from reaching the unbound activity.
    bindDeviceView.setOnClickListener(null);
    bindDeviceView = null;
  }
}

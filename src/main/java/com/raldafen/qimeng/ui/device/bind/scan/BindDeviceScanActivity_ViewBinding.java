/*
 * Connects the scan screen's layout views to BindDeviceScanActivity fields and routes clicks on
 * the bind-device view to the activity's onClickView. The constructor looks up each view by id
 * under the source view. It throws if a required view is absent or has the wrong type. It keeps
 * the clickable view so unbind can detach its listener. unbind may run once: it nulls the
 * activity's view fields, and a second call throws.
 */
package com.raldafen.qimeng.ui.device.bind.scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class BindDeviceScanActivity_ViewBinding implements Unbinder {
  private BindDeviceScanActivity target;

  private View bindDeviceView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups throw.
   */
  @UiThread
  public BindDeviceScanActivity_ViewBinding(BindDeviceScanActivity target) {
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
    // Looked up without a type cast, so any View with this id is accepted; only its presence is
    // checked.
    target.tv_emptyView = Utils.findRequiredView(source, R.id.tv_emptyView, "field 'tv_emptyView'");
    target.tv_scanHeader = Utils.findRequiredViewAsType(source, R.id.tv_scanHeader, "field 'tv_scanHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bindDevice, "method 'onClickView'");
    // Kept so unbind can remove the listener, whose closure holds the activity.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_deviceTotal = null;
    target.iv_scan = null;
    target.rv_deviceList = null;
    target.groupHeader = null;
    target.iv_scaning = null;
    target.tv_scanTip = null;
    target.tv_emptyView = null;
    target.tv_scanHeader = null;

    bindDeviceView.setOnClickListener(null);
    bindDeviceView = null;
  }
}

/*
 * Copies five views from the supplied view into DeviceManagerActivity fields: two lists, two count
 * labels and a scan image. No click handlers are attached, so unbind only nulls the fields. A
 * missing id or mismatched type throws during construction, before any later field is assigned.
 */
package com.raldafen.qimeng.ui.device.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class DeviceManagerActivity_ViewBinding implements Unbinder {
  private DeviceManagerActivity target;

  /**
   * Looks up views under the window's decor view, which covers the whole activity content.
   */
  @UiThread
  public DeviceManagerActivity_ViewBinding(DeviceManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceManagerActivity_ViewBinding(DeviceManagerActivity target, View source) {
    this.target = target;

    target.rv_bindedDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_bindedDeviceList, "field 'rv_bindedDeviceList'", RecyclerView.class);
    target.tv_bindedDeviceTotal = Utils.findRequiredViewAsType(source, R.id.tv_bindedDeviceTotal, "field 'tv_bindedDeviceTotal'", TextView.class);
    target.tv_deviceTotal = Utils.findRequiredViewAsType(source, R.id.tv_deviceTotal, "field 'tv_deviceTotal'", TextView.class);
    target.rv_deviceList = Utils.findRequiredViewAsType(source, R.id.rv_deviceList, "field 'rv_deviceList'", RecyclerView.class);
    target.iv_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means a second unbind hits the null check and throws rather than
    // silently succeeding.
    this.target = null;

    target.rv_bindedDeviceList = null;
    target.tv_bindedDeviceTotal = null;
    target.tv_deviceTotal = null;
    target.rv_deviceList = null;
    target.iv_scan = null;
  }
}

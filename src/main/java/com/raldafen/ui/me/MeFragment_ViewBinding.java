/*
 * Binds the profile screen: avatar, name, age, constellation, notice and fan counts, used time,
 * settings list and the join-member button. Seven views forward taps to target.onClickView. Five
 * are also fragment fields, and the ll_notice and ll_fans containers are click-only. Each listener
 * view is mirrored in a private field so unbind can detach it after the fragment fields are
 * nulled.
 */
package com.raldafen.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * avatarView through joinMemberView point at the same objects as iv_avatar, tv_name, tv_age,
   * tv_constellation and tv_joinMember. These copies outlive the nulling of the fragment fields
   * long enough to remove the listeners.
   */
  private View avatarView;

  private View nameView;

  private View ageView;

  private View constellationView;

  private View joinMemberView;

  /**
   * noticeView and fansView hold the ll_notice and ll_fans containers, not the display-only
   * tv_notice and tv_fans.
   */
  private View noticeView;

  private View fansView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing iv_avatar
    // mentions both uses.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onClickView'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the tapped view to onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onClickView'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'tv_age' and method 'onClickView'");
    target.tv_age = Utils.castView(view, R.id.tv_age, "field 'tv_age'", TextView.class);
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_constellation, "field 'tv_constellation' and method 'onClickView'");
    target.tv_constellation = Utils.castView(view, R.id.tv_constellation, "field 'tv_constellation'", TextView.class);
    constellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // These four views get no listener. Taps for the notice and fans rows are handled by the
    // ll_notice and ll_fans containers further down.
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_usedTime = Utils.findRequiredViewAsType(source, R.id.tv_usedTime, "field 'tv_usedTime'", TextView.class);
    target.rv_settingsList = Utils.findRequiredViewAsType(source, R.id.rv_settingsList, "field 'rv_settingsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_joinMember, "field 'tv_joinMember' and method 'onClickView'");
    target.tv_joinMember = Utils.castView(view, R.id.tv_joinMember, "field 'tv_joinMember'", TextView.class);
    joinMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // A plain View is enough because only the listener is needed. findRequiredView still throws if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_notice, "method 'onClickView'");
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClickView'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // Reading target and then nulling it makes a second unbind throw before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_age = null;
    target.tv_constellation = null;
    target.tv_notice = null;
    target.tv_fans = null;
    target.tv_usedTime = null;
    target.rv_settingsList = null;
    target.tv_joinMember = null;

    // Nulling each listener drops the anonymous object holding the final target, so the views stop
    // referencing the fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    ageView.setOnClickListener(null);
    ageView = null;
    constellationView.setOnClickListener(null);
    constellationView = null;
    joinMemberView.setOnClickListener(null);
    joinMemberView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    fansView.setOnClickListener(null);
    fansView = null;
  }
}

/*
 * Binds the member-center screen's views into fields of MemberCenterActivity and sends clicks on
 * the join-member text to its onClickView. unbind undoes both and may run only once. Between
 * binding and unbind, the activity's fields point at live views.
 */
package com.raldafen.ui.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class MemberCenterActivity_ViewBinding implements Unbinder {
  private MemberCenterActivity target;

  /**
   * Kept so unbind can detach the click listener, which captures the activity.
   */
  private View viewJoinMember;

  /**
   * Looks views up in the window's decor view, so the content view must already be set or the
   * required lookups throw.
   */
  @UiThread
  public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
    this.target = target;

    View view;
    target.rv_memberList = Utils.findRequiredViewAsType(source, R.id.rv_memberList, "field 'rv_memberList'", RecyclerView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.cl_hasVip = Utils.findRequiredView(source, R.id.cl_hasVip, "field 'cl_hasVip'");
    target.tv_tip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'tv_tip3'", TextView.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_joinMember, "field 'tv_joinMember' and method 'onClickView'");
    target.tv_joinMember = Utils.castView(view, R.id.tv_joinMember, "field 'tv_joinMember'", TextView.class);
    viewJoinMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    MemberCenterActivity target = this.target;
    // Because target is cleared first, a second call to unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_memberList = null;
    target.iv_logo = null;
    target.cl_hasVip = null;
    target.tv_tip3 = null;
    target.tv_joinMember = null;

    viewJoinMember.setOnClickListener(null);
    viewJoinMember = null;
  }
}

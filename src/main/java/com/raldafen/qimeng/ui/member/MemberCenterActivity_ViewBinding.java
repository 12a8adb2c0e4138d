/*
 * Wires MemberCenterActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields, and it routes clicks on the join-member text to the
 * activity's onClickView. unbind reverses this: it nulls the activity's view fields, detaches the
 * listener, and may run only once per binding.
 */
package com.raldafen.qimeng.ui.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class MemberCenterActivity_ViewBinding implements Unbinder {
    private MemberCenterActivity target;

    private View tvJoinMemberView;

    @UiThread
    public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be attached when this runs; otherwise each required lookup throws.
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
        view = Utils.findRequiredView(source, R.id.tv_joinMember, "field 'tv_joinMember' and method 'onClickView'");
        target.tv_joinMember = Utils.castView(view, R.id.tv_joinMember, "field 'tv_joinMember'", TextView.class);
        // Kept so unbind can detach the listener, whose anonymous class holds the activity.
        tvJoinMemberView = view;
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
        // A second unbind call lands here because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_memberList = null;
        target.iv_logo = null;
        target.cl_hasVip = null;
        target.tv_tip3 = null;
        target.tv_joinMember = null;

        tvJoinMemberView.setOnClickListener(null);
        tvJoinMemberView = null;
    }
}

/*
 * Connects a TopBarView's view fields to child views looked up by resource id under a source view,
 * and clears them again on unbind. The one-argument constructor searches the TopBarView itself.
 * Unbinding works once: the target reference is dropped, so a second call throws
 * IllegalStateException.
 */
package com.raldafen.qimeng.widget.customeview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class TopBarView_ViewBinding implements Unbinder {
    private TopBarView target;

    @UiThread
    public TopBarView_ViewBinding(TopBarView target) {
        this(target, target);
    }

    @UiThread
    public TopBarView_ViewBinding(TopBarView target, View source) {
        this.target = target;

        // ButterKnife's lookup throws when the id is absent or the view has another type, naming
        // the quoted field in its message, so a layout without any of these ids fails here at bind
        // time.
        target.iv_topBarBack = Utils.findRequiredViewAsType(source, R.id.iv_topBarBack, "field 'iv_topBarBack'", ImageView.class);
        target.tv_topBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topBarTitle, "field 'tv_topBarTitle'", TextView.class);
        target.tv_topBarSubmit = Utils.findRequiredViewAsType(source, R.id.tv_topBarSubmit, "field 'tv_topBarSubmit'", TextView.class);
        target.iv_rightIcon = Utils.findRequiredViewAsType(source, R.id.iv_rightIcon, "field 'iv_rightIcon'", ImageView.class);
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.view_bigLine = Utils.findRequiredView(source, R.id.view_bigLine, "field 'view_bigLine'");
    }

    @Override
    public void unbind() {
        TopBarView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a repeated unbind fails at the check
        // above rather than running the clearing again.
        this.target = null;

        target.iv_topBarBack = null;
        target.tv_topBarTitle = null;
        target.tv_topBarSubmit = null;
        target.iv_rightIcon = null;
        target.view_line = null;
        target.view_bigLine = null;
    }
}

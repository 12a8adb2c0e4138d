/*
 * Binds the add-plan form of OfficialPlanAddFragment. Eight TextView fields are assigned from the
 * layout. Nine views send their clicks to the single onClickView method, which must tell them
 * apart by the clicked view: four of those text fields, the ll_startTime, ll_endTime,
 * ll_repeatDays and rl_isAutoPlay containers, and tv_addPlan. unbind clears the fields and
 * listeners, so the fragment must stop using them after that.
 */
package com.raldafen.qimeng.ui.plan.official;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class OfficialPlanAddFragment_ViewBinding implements Unbinder {
  private OfficialPlanAddFragment target;

  private View view7f0803bd;

  private View view7f080345;

  private View view7f0803a6;

  private View view7f08035e;

  private View view7f0801b6;

  private View view7f0801a8;

  private View view7f0801b3;

  private View view7f08022e;

  private View view7f0802eb;

  @UiThread
  public OfficialPlanAddFragment_ViewBinding(final OfficialPlanAddFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // tv_startTime is both a field and a click target, so it is looked up once. It is cast to
    // TextView for the field and kept untyped in view7f0803bd for unbind. castView throws
    // IllegalStateException if the layout gives it another type.
    view = Utils.findRequiredView(source, R.id.tv_startTime, "field 'tv_startTime' and method 'onClickView'");
    target.tv_startTime = Utils.castView(view, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    view7f0803bd = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread has run the
    // re-enable it posts after the previous click. That flag is shared by every
    // DebouncingOnClickListener, so a near-simultaneous tap on another bound view is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endTime, "field 'tv_endTime' and method 'onClickView'");
    target.tv_endTime = Utils.castView(view, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    view7f080345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // tv_playMode, tv_planTime and tv_endDay get no listener, so taps on them reach no handler
    // through this binding.
    target.tv_playMode = Utils.findRequiredViewAsType(source, R.id.tv_playMode, "field 'tv_playMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_repeatDays, "field 'tv_repeatDays' and method 'onClickView'");
    target.tv_repeatDays = Utils.castView(view, R.id.tv_repeatDays, "field 'tv_repeatDays'", TextView.class);
    view7f0803a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_planTime = Utils.findRequiredViewAsType(source, R.id.tv_planTime, "field 'tv_planTime'", TextView.class);
    target.tv_endDay = Utils.findRequiredViewAsType(source, R.id.tv_endDay, "field 'tv_endDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_isAutoPlay, "field 'tv_isAutoPlay' and method 'onClickView'");
    target.tv_isAutoPlay = Utils.castView(view, R.id.tv_isAutoPlay, "field 'tv_isAutoPlay'", TextView.class);
    view7f08035e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // A container and the text field bound above both call onClickView, so the handler receives
    // whichever view was tapped. A handler that switches on the view id must cover both ids to
    // react to taps anywhere in the row.
    view = Utils.findRequiredView(source, R.id.ll_startTime, "method 'onClickView'");
    view7f0801b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_endTime, "method 'onClickView'");
    view7f0801a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_repeatDays, "method 'onClickView'");
    view7f0801b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_isAutoPlay, "method 'onClickView'");
    view7f08022e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addPlan, "method 'onClickView'");
    view7f0802eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfficialPlanAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is copied to a local and the field nulled first, so a second unbind throws at the
    // check instead of clearing fields twice.
    this.target = null;

    target.tv_name = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.tv_playMode = null;
    target.tv_repeatDays = null;
    target.tv_planTime = null;
    target.tv_endDay = null;
    target.tv_isAutoPlay = null;

    // Only the nine click targets are kept in view fields. Detaching their listeners releases the
    // anonymous listeners that hold the fragment.
    view7f0803bd.setOnClickListener(null);
    view7f0803bd = null;
    view7f080345.setOnClickListener(null);
    view7f080345 = null;
    view7f0803a6.setOnClickListener(null);
    view7f0803a6 = null;
    view7f08035e.setOnClickListener(null);
    view7f08035e = null;
    view7f0801b6.setOnClickListener(null);
    view7f0801b6 = null;
    view7f0801a8.setOnClickListener(null);
    view7f0801a8 = null;
    view7f0801b3.setOnClickListener(null);
    view7f0801b3 = null;
    view7f08022e.setOnClickListener(null);
    view7f08022e = null;
    view7f0802eb.setOnClickListener(null);
    view7f0802eb = null;
  }
}

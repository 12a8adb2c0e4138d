/*
 * Connects the plan-editing fragment's layout to its fields and click handler, in the same way as
 * the add-plan binding but with a delete button as well. The constructor finds every required view
 * under source and stores the text views on the fragment. Clicks from ten views go to the one
 * onClickView method, which must branch on the view it is given. Every clickable view is also kept
 * locally, so unbind can detach its listener once; a second unbind throws.
 */
package com.raldafen.ui.plan.official;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class OfficialPlanAlterFragment_ViewBinding implements Unbinder {
  private OfficialPlanAlterFragment target;

  private View startTimeView;

  private View endTimeView;

  private View repeatDaysView;

  private View autoPlayView;

  private View startTimeLayout;

  private View endTimeLayout;

  private View repeatDaysLayout;

  private View autoPlayLayout;

  private View addPlanView;

  /**
   * Extra click target compared with the add-plan binding; it must exist in this fragment's layout
   * or binding throws.
   */
  private View deletePlanView;

  @UiThread
  public OfficialPlanAlterFragment_ViewBinding(OfficialPlanAlterFragment target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    View view;
    // Looked up once as a View so the same object can be cast into the field and also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_startTime, "field 'tv_startTime' and method 'onClickView'");
    target.tv_startTime = Utils.castView(view, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    startTimeView = view;
    // Debounced, so a repeated tap arriving before clicks are re-enabled is ignored and
    // onClickView runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endTime, "field 'tv_endTime' and method 'onClickView'");
    target.tv_endTime = Utils.castView(view, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_playMode = Utils.findRequiredViewAsType(source, R.id.tv_playMode, "field 'tv_playMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_repeatDays, "field 'tv_repeatDays' and method 'onClickView'");
    target.tv_repeatDays = Utils.castView(view, R.id.tv_repeatDays, "field 'tv_repeatDays'", TextView.class);
    repeatDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_planTime = Utils.findRequiredViewAsType(source, R.id.tv_planTime, "field 'tv_planTime'", TextView.class);
    target.tv_endDay = Utils.findRequiredViewAsType(source, R.id.tv_endDay, "field 'tv_endDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_isAutoPlay, "field 'tv_isAutoPlay' and method 'onClickView'");
    target.tv_isAutoPlay = Utils.castView(view, R.id.tv_isAutoPlay, "field 'tv_isAutoPlay'", TextView.class);
    autoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Row containers are click-only with no fragment field; a tap on the row and a tap on its
    // inner text view both reach onClickView, carrying different views.
    view = Utils.findRequiredView(source, R.id.ll_startTime, "method 'onClickView'");
    startTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_endTime, "method 'onClickView'");
    endTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_repeatDays, "method 'onClickView'");
    repeatDaysLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_isAutoPlay, "method 'onClickView'");
    autoPlayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Both the add button and the delete button route to the same handler, so that handler must
    // distinguish tv_addPlan from tv_deletePlan by id.
    view = Utils.findRequiredView(source, R.id.tv_addPlan, "method 'onClickView'");
    addPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deletePlan, "method 'onClickView'");
    deletePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    OfficialPlanAlterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.tv_playMode = null;
    target.tv_repeatDays = null;
    target.tv_planTime = null;
    target.tv_endDay = null;
    target.tv_isAutoPlay = null;

    // Uses the locally stored views, because several of these (the rows and both buttons) were
    // never assigned to the target.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    repeatDaysView.setOnClickListener(null);
    repeatDaysView = null;
    autoPlayView.setOnClickListener(null);
    autoPlayView = null;
    startTimeLayout.setOnClickListener(null);
    startTimeLayout = null;
    endTimeLayout.setOnClickListener(null);
    endTimeLayout = null;
    repeatDaysLayout.setOnClickListener(null);
    repeatDaysLayout = null;
    autoPlayLayout.setOnClickListener(null);
    autoPlayLayout = null;
    addPlanView.setOnClickListener(null);
    addPlanView = null;
    deletePlanView.setOnClickListener(null);
    deletePlanView = null;
  }
}

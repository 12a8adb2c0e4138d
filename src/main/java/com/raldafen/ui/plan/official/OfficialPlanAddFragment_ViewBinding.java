/*
 * Connects the add-plan fragment's layout to its fields and its click handler. The constructor
 * looks up each required view inside the given root and stores the text views on the fragment.
 * Clicks from all nine clickable views go to the single onClickView method, which must tell them
 * apart by the view it receives. The same views are also kept in this object's own fields, so
 * unbind can detach their listeners and drop every reference once the fragment's view is finished.
 * Unbind can succeed only once per binding.
 */
package com.raldafen.ui.plan.official;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class OfficialPlanAddFragment_ViewBinding implements Unbinder {
  private OfficialPlanAddFragment target;

  /**
   * Views that carry click listeners, held here only so unbind can remove those listeners; the
   * text-view fields on the target are cleared separately.
   */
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
   * Must run on the main thread with the fragment's inflated root as source. An id absent from
   * source, or a view of the wrong class, makes the lookup throw IllegalStateException with the
   * quoted description in its message, so binding fails at once instead of leaving a field null.
   */
  @UiThread
  public OfficialPlanAddFragment_ViewBinding(OfficialPlanAddFragment target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    View view;
    // tv_startTime is both a field and a click source, so it is found once as a plain View, cast
    // for the field, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_startTime, "field 'tv_startTime' and method 'onClickView'");
    target.tv_startTime = Utils.castView(view, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    startTimeView = view;
    // The debouncing listener drops a tap that arrives before clicks are re-enabled, so a quick
    // double tap does not call onClickView twice.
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
    // tv_playMode, tv_planTime and tv_endDay are display-only fields and get no listener.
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
    // The ll_ and rl_ row containers are bound for clicks only and have no field on the fragment;
    // onClickView receives the container itself, not the text view inside it, so the handler must
    // accept both ids for the same row.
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
    // The add button is click-only; how the plan is saved is left entirely to onClickView.
    view = Utils.findRequiredView(source, R.id.tv_addPlan, "method 'onClickView'");
    addPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    OfficialPlanAddFragment target = this.target;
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

    // Listeners are removed through the stored views, not the target's fields, because the row
    // containers and the add button never had a field and the text-view fields were just set to
    // null.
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
  }
}

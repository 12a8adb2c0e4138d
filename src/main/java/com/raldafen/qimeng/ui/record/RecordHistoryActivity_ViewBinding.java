package com.raldafen.qimeng.ui.record;

import android.view.View;

import androidx.annotation.u0;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.f_2;

import com.raldafen.qimeng.R;

public final class RecordHistoryActivity_ViewBinding implements Unbinder {
  private RecordHistoryActivity target;

  @u0
  public RecordHistoryActivity_ViewBinding(RecordHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @u0
  public RecordHistoryActivity_ViewBinding(RecordHistoryActivity target, View source) {
    this.target = target;

    target.rv_list = f_2.c(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}

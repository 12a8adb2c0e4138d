/*
 * Binds the wallet recharge screen by storing the balance list and the balance text in the
 * activity's fields. Taps on the balance-detail and recharge views both reach onClickView, which
 * must tell them apart by the view passed in. The one-argument constructor searches the activity's
 * decor view. unbind clears the fields and listeners, and it can run only once.
 */
package com.raldafen.ui.me.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class WalletRechargeActivity_ViewBinding implements Unbinder {
  private WalletRechargeActivity target;

  private View viewBalanceDetail;

  private View viewRecharge;

  @UiThread
  public WalletRechargeActivity_ViewBinding(WalletRechargeActivity target) {
    // Needs the activity's layout already in the window, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletRechargeActivity_ViewBinding(final WalletRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.rv_balance = Utils.findRequiredViewAsType(source, R.id.rv_balance, "field 'rv_balance'", RecyclerView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_balanceDetail, "method 'onClickView'");
    viewBalanceDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClickView'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    WalletRechargeActivity target = this.target;
    // Clearing target before the fields means a second unbind throws here instead of dereferencing
    // listener views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_balance = null;
    target.tv_balance = null;

    viewBalanceDetail.setOnClickListener(null);
    viewBalanceDetail = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
  }
}

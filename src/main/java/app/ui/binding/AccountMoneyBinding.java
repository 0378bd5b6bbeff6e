/*
 * Inflates or wraps the account-money screen layout and holds direct references to its fourteen
 * named child views plus its ConstraintLayout root. Both inflate overloads pass the new root to
 * bind. bind finds each view by id under that root and builds the instance only when all of them
 * exist, so every public field is non-null once an instance exists. Callers get the root through
 * getRoot() and read or change the views through the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

public final class AccountMoneyBinding {
  /**
   * Root of the inflated tree, typed as ConstraintLayout because bind casts to that class; it is
   * kept private and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBackRecharge;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final LinearLayout llButton1;

  @NonNull
  public final Button llButton2;

  @NonNull
  public final LinearLayout llErrorLayout;

  @NonNull
  public final LinearLayout llNetNormal;

  @NonNull
  public final TextView llNetworkErrorNoHasPass;

  @NonNull
  public final LinearLayout llOnlyTotal;

  @NonNull
  public final LinearLayout llRechargeAndGet;

  @NonNull
  public final LinearLayout llReloadLayout;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvIncomeBalance;

  @NonNull
  public final TextView tvRechargeBalance;

  @NonNull
  public final TextView tvTotalBalance;

  /**
   * Private so that bind is the only way to build an instance, which means every argument has
   * already passed its null check; the constructor itself only stores references.
   */
  private AccountMoneyBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBackRecharge,
      @NonNull Button btnReload, @NonNull LinearLayout llButton1, @NonNull Button llButton2,
      @NonNull LinearLayout llErrorLayout, @NonNull LinearLayout llNetNormal,
      @NonNull TextView llNetworkErrorNoHasPass, @NonNull LinearLayout llOnlyTotal,
      @NonNull LinearLayout llRechargeAndGet, @NonNull LinearLayout llReloadLayout,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvIncomeBalance,
      @NonNull TextView tvRechargeBalance, @NonNull TextView tvTotalBalance) {
    this.rootView = rootView;
    this.btnBackRecharge = btnBackRecharge;
    this.btnReload = btnReload;
    this.llButton1 = llButton1;
    this.llButton2 = llButton2;
    this.llErrorLayout = llErrorLayout;
    this.llNetNormal = llNetNormal;
    this.llNetworkErrorNoHasPass = llNetworkErrorNoHasPass;
    this.llOnlyTotal = llOnlyTotal;
    this.llRechargeAndGet = llRechargeAndGet;
    this.llReloadLayout = llReloadLayout;
    this.rlTitle = rlTitle;
    this.tvIncomeBalance = tvIncomeBalance;
    this.tvRechargeBalance = tvRechargeBalance;
    this.tvTotalBalance = tvTotalBalance;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root view gets no layout parameters from
    // a container; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater would otherwise return
    // parent instead of the new root, and bind needs the root; parent still serves to build the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.activity_account_money, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountMoneyBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one ends in the exception below.
    int id;
    // Each step stores the id before its lookup, so a break out of this block leaves id naming the
    // absent view; lookups run in the order shown, so if both btn_reload and tv_totalBalance were
    // missing, only btn_reload would be reported.
    missingId: {
      id = R.id.btn_back_recharge;
      Button btnBackRecharge = rootView.findViewById(id);
      if (btnBackRecharge == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      Button btnReload = rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.ll_button1;
      LinearLayout llButton1 = rootView.findViewById(id);
      if (llButton1 == null) {
        break missingId;
      }

      id = R.id.ll_button2;
      Button llButton2 = rootView.findViewById(id);
      if (llButton2 == null) {
        break missingId;
      }

      id = R.id.ll_error_layout;
      LinearLayout llErrorLayout = rootView.findViewById(id);
      if (llErrorLayout == null) {
        break missingId;
      }

      id = R.id.ll_net_normal;
      LinearLayout llNetNormal = rootView.findViewById(id);
      if (llNetNormal == null) {
        break missingId;
      }

      id = R.id.ll_network_error_no_has_pass;
      TextView llNetworkErrorNoHasPass = rootView.findViewById(id);
      if (llNetworkErrorNoHasPass == null) {
        break missingId;
      }

      id = R.id.ll_only_total;
      LinearLayout llOnlyTotal = rootView.findViewById(id);
      if (llOnlyTotal == null) {
        break missingId;
      }

      id = R.id.ll_recharge_and_get;
      LinearLayout llRechargeAndGet = rootView.findViewById(id);
      if (llRechargeAndGet == null) {
        break missingId;
      }

      id = R.id.ll_reload_layout;
      LinearLayout llReloadLayout = rootView.findViewById(id);
      if (llReloadLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_incomeBalance;
      TextView tvIncomeBalance = rootView.findViewById(id);
      if (tvIncomeBalance == null) {
        break missingId;
      }

      id = R.id.tv_rechargeBalance;
      TextView tvRechargeBalance = rootView.findViewById(id);
      if (tvRechargeBalance == null) {
        break missingId;
      }

      id = R.id.tv_totalBalance;
      TextView tvTotalBalance = rootView.findViewById(id);
      if (tvTotalBalance == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout; it runs
      // only after all fourteen lookups succeeded.
      return new AccountMoneyBinding((ConstraintLayout) rootView, btnBackRecharge, btnReload,
          llButton1, llButton2, llErrorLayout, llNetNormal, llNetworkErrorNoHasPass, llOnlyTotal,
          llRechargeAndGet, llReloadLayout, rlTitle, tvIncomeBalance, tvRechargeBalance,
          tvTotalBalance);
    }
    // Reached only through a break from the block above; getResourceName turns the numeric id into
    // its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_withdrawal screen so its activity reads and
 * fills them directly. inflate builds the tree without attaching it unless asked, bind casts the
 * root to LinearLayout and runs the constructor, and the constructor finds each child once;
 * getRoot returns the root for use as content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of activity_withdrawal: the balance, the amount input and the
 * bound or unbound Alipay payee.
 */
public final class WithdrawalBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * layoutContent, layoutUnbound and layoutBound must be LinearLayouts in the layout, since the
   * constructor assigns them to fields of that type.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutUnbound;

  @NonNull
  public final LinearLayout layoutBound;

  @NonNull
  public final TextView tvPayeeName;

  @NonNull
  public final TextView tvPayeeAccount;

  /**
   * The only EditText here, so the typed amount is read back from this field rather than set into
   * it.
   */
  @NonNull
  public final EditText etAmount;

  @NonNull
  public final TextView tvBalance;

  private WithdrawalBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.layoutContent = rootView.findViewById(R.id.layout_content);
    this.layoutUnbound = rootView.findViewById(R.id.layout_unbound);
    this.layoutBound = rootView.findViewById(R.id.layout_bound);
    this.tvPayeeName = rootView.findViewById(R.id.tv_payee_name);
    this.tvPayeeAccount = rootView.findViewById(R.id.tv_payee_account);
    this.etAmount = rootView.findViewById(R.id.et_amount);
    this.tvBalance = rootView.findViewById(R.id.tv_balance);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_withdrawal, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawalBinding bind(@NonNull View rootView) {
    return new WithdrawalBinding((LinearLayout) rootView);
  }
}

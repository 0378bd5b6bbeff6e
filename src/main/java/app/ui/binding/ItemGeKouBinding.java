/*
 * Binds the item_ge_kou layout, whose RelativeLayout root is itself exposed as rlRoot alongside a
 * button, a linear layout and three text views. inflate creates the tree and calls bind, which
 * looks up the five child IDs and throws, naming the first one it cannot find.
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

import com.dorritix.hygj.R;

public final class ItemGeKouBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOpenAll;

  @NonNull
  public final LinearLayout llMoney;

  /**
   * The same object as rootView. bind assigns it from the root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyHint;

  @NonNull
  public final TextView tvName;

  private ItemGeKouBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOpenAll,
      @NonNull LinearLayout llMoney, @NonNull RelativeLayout rlRoot, @NonNull TextView tvMoney,
      @NonNull TextView tvMoneyHint, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnOpenAll = btnOpenAll;
    this.llMoney = llMoney;
    this.rlRoot = rlRoot;
    this.tvMoney = tvMoney;
    this.tvMoneyHint = tvMoneyHint;
    this.tvName = tvName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeKouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ge_kou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeKouBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_open_all;
      Button btnOpenAll = (Button) rootView.findViewById(id);
      if (btnOpenAll == null) {
        break missingId;
      }

      id = R.id.ll_money;
      LinearLayout llMoney = (LinearLayout) rootView.findViewById(id);
      if (llMoney == null) {
        break missingId;
      }

      // The root itself serves as rlRoot, so there is no lookup and no null check here. The cast
      // throws ClassCastException at this point if the root is not a RelativeLayout, before the
      // remaining lookups run.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_money;
      TextView tvMoney = (TextView) rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_money_hint;
      TextView tvMoneyHint = (TextView) rootView.findViewById(id);
      if (tvMoneyHint == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // rlRoot is passed twice, filling both the private rootView and the public rlRoot field with
      // the same view.
      return new ItemGeKouBinding(rlRoot, btnOpenAll, llMoney, rlRoot, tvMoney,
          tvMoneyHint, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

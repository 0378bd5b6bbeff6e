/*
 * Gives typed access to the views of the item_intercept layout. Only the three-argument inflate
 * exists, so callers always state a parent, which may be null, and whether to attach. bind looks
 * up six child views by id. It also takes the root itself as llContent, so llContent and getRoot
 * return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

public final class InterceptItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDel;

  @NonNull
  public final LinearLayout llBtn;

  /**
   * Not a child view: bind fills it with the root, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvMailnum;

  @NonNull
  public final TextView tvTime;

  /**
   * rootView and llContent receive the same object from bind.
   */
  private InterceptItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDel,
      @NonNull LinearLayout llBtn, @NonNull ConstraintLayout llContent, @NonNull LinearLayout llTop,
      @NonNull TextView tvCompanyName, @NonNull TextView tvMailnum, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.llBtn = llBtn;
    this.llContent = llContent;
    this.llTop = llTop;
    this.tvCompanyName = tvCompanyName;
    this.tvMailnum = tvMailnum;
    this.tvTime = tvTime;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterceptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached. A parent, when given, only supplies layout params unless
    // attachToParent asks addView below to add the row.
    View root = inflater.inflate(R.layout.item_intercept, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterceptItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_del;
      Button btnDel = rootView.findViewById(id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = rootView.findViewById(id);
      if (llBtn == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so it can never be missing. Unlike the
      // other bindings, the cast comes before the remaining lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException even if ll_top is also missing.
      ConstraintLayout llContent = (ConstraintLayout) rootView;

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_mailnum;
      TextView tvMailnum = rootView.findViewById(id);
      if (tvMailnum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail, because the same cast already succeeded for
      // llContent.
      return new InterceptItemBinding((ConstraintLayout) rootView, btnDel, llBtn, llContent, llTop,
          tvCompanyName, tvMailnum, tvTime);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

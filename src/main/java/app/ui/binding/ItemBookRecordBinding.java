/*
 * Binds the item_book_record layout's remaining-time row, nested RecyclerView and six TextViews
 * under a ConstraintLayout root. This binding offers only the inflate overload that takes a parent
 * and an attach flag, and it adds the root to the parent itself when asked. The inflated view goes
 * to bind, which checks every id and throws on the first one missing before the private
 * constructor stores the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;

/**
 * View Binding for {@code R.layout.item_book_record}.
 */
public final class ItemBookRecordBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llRemainTime;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBookSuccessTime;

  @NonNull
  public final TextView tvBookTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemarkTime;

  @NonNull
  public final TextView tvState;

  /**
   * This stores views that bind has already checked, and nothing outside this class can build an
   * instance.
   */
  private ItemBookRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llRemainTime, @NonNull RecyclerView rvList, @NonNull TextView tvAmount,
      @NonNull TextView tvBookSuccessTime, @NonNull TextView tvBookTime, @NonNull TextView tvName,
      @NonNull TextView tvRemarkTime, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.llRemainTime = llRemainTime;
    this.rvList = rvList;
    this.tvAmount = tvAmount;
    this.tvBookSuccessTime = tvBookSuccessTime;
    this.tvBookTime = tvBookTime;
    this.tvName = tvName;
    this.tvRemarkTime = tvRemarkTime;
    this.tvState = tvState;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate for its layout params, while attaching is left to addView.
    // addView runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_book_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws if one is missing.
    int id;
    // The lookups go through ll_remain_time, rv_list and then the six TextViews. id keeps the one
    // that failed, so the error names the first missing view; a layout without tv_state, for
    // example, throws only after the other seven were found.
    missingId: {
      id = R.id.ll_remain_time;
      LinearLayout llRemainTime = rootView.findViewById(id);
      if (llRemainTime == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_book_success_time;
      TextView tvBookSuccessTime = rootView.findViewById(id);
      if (tvBookSuccessTime == null) {
        break missingId;
      }

      id = R.id.tv_book_time;
      TextView tvBookTime = rootView.findViewById(id);
      if (tvBookTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remark_time;
      TextView tvRemarkTime = rootView.findViewById(id);
      if (tvRemarkTime == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the item root is not a ConstraintLayout.
      return new ItemBookRecordBinding((ConstraintLayout) rootView, llRemainTime, rvList, tvAmount,
          tvBookSuccessTime, tvBookTime, tvName, tvRemarkTime, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

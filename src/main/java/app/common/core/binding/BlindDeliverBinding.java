/*
 * Wraps an inflated dialog layout whose root is a LinearLayout holding a submit button and a
 * RecyclerView, and fails fast when either is absent. The inflate overloads build the view tree
 * and both end in bind, which is also the entry point for a view that is already inflated.
 */
package app.common.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;

/**
 * Binds dialog_blind_deliver: the compartments the locker saw opened, and the button that confirms
 * the one chosen.
 */
public final class BlindDeliverBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final RecyclerView recyclerView;

  private BlindDeliverBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlindDeliverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are not applied, so whoever later adds the
    // root supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlindDeliverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and a true
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_blind_deliver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlindDeliverBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new BlindDeliverBinding((LinearLayout) rootView, btnSubmit, recyclerView);
    }
    // For a missing rv_list this yields a name ending in ":id/rv_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the seven required views of the activity_express_log_bus layout into final public
 * fields, with the root kept behind getRoot. Both inflate overloads create the tree from that
 * layout and delegate to bind. bind resolves every ID against the tree before the private
 * constructor runs, so a binding exists only when all the views were found.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;

public final class ActivityExpressLogBusBinding {
  /**
   * Same object as the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button reloadButton;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView networkErrorText;

  @NonNull
  public final LinearLayout reloadLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView emptyText;

  private ActivityExpressLogBusBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button reloadButton, @NonNull LinearLayout errorLayout,
      @NonNull TextView networkErrorText, @NonNull LinearLayout reloadLayout,
      @NonNull RelativeLayout titleBar, @NonNull RecyclerView listView,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.reloadButton = reloadButton;
    this.errorLayout = errorLayout;
    this.networkErrorText = networkErrorText;
    this.reloadLayout = reloadLayout;
    this.titleBar = titleBar;
    this.listView = listView;
    this.emptyText = emptyText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpressLogBusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpressLogBusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot is always false here, and the parent only supplies layout parameters. The actual
    // attach happens in the branch below.
    View root = inflater.inflate(R.layout.activity_express_log_bus, parent, false);
    // parent must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpressLogBusBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups go in resource-name order from btn_reload to tv_emply. The first null breaks out
    // with id set to the missing ID, and later IDs are not checked.
    missingId: {
      id = R.id.btn_reload;
      Button reloadButton = rootView.findViewById(id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.ll_error_layout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      // This ID is bound as a TextView, so the view under it must be a TextView or a subclass, or
      // the assignment throws ClassCastException.
      id = R.id.ll_network_error_no_has_pass;
      TextView networkErrorText = rootView.findViewById(id);
      if (networkErrorText == null) {
        break missingId;
      }

      id = R.id.ll_reload_layout;
      LinearLayout reloadLayout = rootView.findViewById(id);
      if (reloadLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_emply;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast only now, after every child was found, so a wrong root type surfaces as
      // ClassCastException rather than a missing-view error.
      return new ActivityExpressLogBusBinding((ConstraintLayout) rootView, reloadButton,
          errorLayout, networkErrorText, reloadLayout, titleBar, listView, emptyText);
    }
    // For example, a missing rv_list turns into a message ending in :id/rv_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

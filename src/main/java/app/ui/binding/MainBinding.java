/*
 * Binds activity_main: the home and me tab layouts, their labels and the me red-dot view. inflate
 * builds the layout unattached and passes it to bind. bind resolves the five children in order and
 * throws naming the first missing one, so a returned binding always holds five non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * View Binding for {@code R.layout.activity_main}.
 */
public final class MainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llMe;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMe;

  @NonNull
  public final View viewMeRedDot;

  private MainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHome,
      @NonNull LinearLayout llMe, @NonNull TextView tvHome, @NonNull TextView tvMe,
      @NonNull View viewMeRedDot) {
    this.rootView = rootView;
    this.llHome = llHome;
    this.llMe = llMe;
    this.tvHome = tvHome;
    this.tvMe = tvMe;
    this.viewMeRedDot = viewMeRedDot;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Activity form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching by addView keeps root as the inflated layout; an inflater attach would return the
    // parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws naming the first one missing.
    int id;
    // Each failed check breaks out of the labeled block, skipping the return, and id names the
    // view that failed.
    missingId: {
      id = R.id.ll_home;
      // llHome and llMe are cast to LinearLayout at assignment. A view of another class at ll_home
      // throws ClassCastException instead of being reported missing.
      LinearLayout llHome = rootView.findViewById(id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.ll_me;
      LinearLayout llMe = rootView.findViewById(id);
      if (llMe == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = rootView.findViewById(id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_me;
      TextView tvMe = rootView.findViewById(id);
      if (tvMe == null) {
        break missingId;
      }

      id = R.id.view_me_red_dot;
      View viewMeRedDot = rootView.findViewById(id);
      if (viewMeRedDot == null) {
        break missingId;
      }

      return new MainBinding((LinearLayout) rootView, llHome, llMe, tvHome, tvMe, viewMeRedDot);
    }
    // Example: if tv_me is absent after ll_home, ll_me and tv_home were found, id is R.id.tv_me
    // and the message names it in package:id/tv_me form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

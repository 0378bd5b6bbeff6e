/*
 * Gives typed access to the fourteen views of the settings layout: two Buttons, a plain View, two
 * LinearLayouts, a RelativeLayout, a RecyclerView and seven TextViews. The inflate overloads build
 * the tree from R.layout.activity_setting and pass its root to bind. bind finds each view by id
 * and builds the object, or throws naming the first id it could not find. The object only stores
 * the references and sets nothing on them.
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

public final class SettingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final Button button;

  /**
   * Declared as plain View, so any view type under ll_delive is accepted without a cast failure,
   * and callers get only View methods unless they cast it themselves.
   */
  @NonNull
  public final View llDelive;

  @NonNull
  public final LinearLayout llErrorLayout;

  /**
   * Declared as TextView whatever its name suggests; bind requires the view under
   * ll_network_error_no_has_pass to be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView llNetworkErrorNoHasPass;

  @NonNull
  public final LinearLayout llReloadLayout;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Stored as found; no adapter or layout manager is set here, so the list shows nothing until a
   * caller supplies them.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView9;

  /**
   * Seven TextView parameters sit together at the end, so the argument order in bind's final call
   * must match this list exactly; a swap still compiles.
   */
  private SettingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReload,
      @NonNull Button button, @NonNull View llDelive, @NonNull LinearLayout llErrorLayout,
      @NonNull TextView llNetworkErrorNoHasPass, @NonNull LinearLayout llReloadLayout,
      @NonNull RelativeLayout rlTitle, @NonNull RecyclerView rvList, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView28,
      @NonNull TextView textView29, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.button = button;
    this.llDelive = llDelive;
    this.llErrorLayout = llErrorLayout;
    this.llNetworkErrorNoHasPass = llNetworkErrorNoHasPass;
    this.llReloadLayout = llReloadLayout;
    this.rlTitle = rlTitle;
    this.rvList = rvList;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView9 = textView9;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; attaching is done by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated. The lookups run in declaration order, and only the
   * first missing id is reported.
   */
  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_reload;
      Button btnReload = rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // Assigning to View cannot fail on type, so this lookup can only fail by returning null.
      id = R.id.ll_delive;
      View llDelive = rootView.findViewById(id);
      if (llDelive == null) {
        break missingId;
      }

      id = R.id.ll_error_layout;
      LinearLayout llErrorLayout = rootView.findViewById(id);
      if (llErrorLayout == null) {
        break missingId;
      }

      id = R.id.ll_network_error_no_has_pass;
      TextView llNetworkErrorNoHasPass = rootView.findViewById(id);
      if (llNetworkErrorNoHasPass == null) {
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

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // Each textViewNN field is found by the id of the same name, so renaming an id in the layout
      // also means changing its lookup here.
      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = rootView.findViewById(id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = rootView.findViewById(id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      // Runs only when all fourteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new SettingBinding((ConstraintLayout) rootView, btnReload, button, llDelive,
          llErrorLayout, llNetworkErrorNoHasPass, llReloadLayout, rlTitle, rvList, textView11,
          textView12, textView13, textView28, textView29, textView9);
    }
    // Turns the failing id into its full resource name, such as one ending in ":id/rv_list", for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_show_sfz layout's root and six required children into final fields. Both
 * inflate overloads build the tree and delegate to bind, which checks each child ID and throws on
 * the first absent one. Unlike most of these binders, the root itself is also exposed as the
 * public container field, taken straight from the view passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

public final class DialogShowSfzBinding {
  /**
   * Same object as container below. getRoot and container both return the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by casting the root rather than by an ID lookup, so it can never be the cause of a
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView netErrorIcon;

  @NonNull
  public final ImageView sfzBackIcon;

  @NonNull
  public final ImageView sfzFrontIcon;

  @NonNull
  public final LinearLayout netNormalLayout;

  @NonNull
  public final LinearLayout viewLayout;

  private DialogShowSfzBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView closeIcon,
      @NonNull ImageView netErrorIcon, @NonNull ImageView sfzBackIcon,
      @NonNull ImageView sfzFrontIcon, @NonNull LinearLayout netNormalLayout,
      @NonNull LinearLayout viewLayout) {
    this.rootView = rootView;
    this.container = container;
    this.closeIcon = closeIcon;
    this.netErrorIcon = netErrorIcon;
    this.sfzBackIcon = sfzBackIcon;
    this.sfzFrontIcon = sfzFrontIcon;
    this.netNormalLayout = netNormalLayout;
    this.viewLayout = viewLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowSfzBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowSfzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot stays false, and any parent is used only for layout parameters before the
    // optional manual attach.
    View root = inflater.inflate(R.layout.dialog_show_sfz, parent, false);
    // parent must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowSfzBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when child views are also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups follow resource-name order: iv_close, iv_net_error, iv_sfz_back, iv_sfz_front,
      // ll_net_normal, ll_view. Only the first absent one is reported.
      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_net_error;
      ImageView netErrorIcon = rootView.findViewById(id);
      if (netErrorIcon == null) {
        break missingId;
      }

      id = R.id.iv_sfz_back;
      ImageView sfzBackIcon = rootView.findViewById(id);
      if (sfzBackIcon == null) {
        break missingId;
      }

      id = R.id.iv_sfz_front;
      ImageView sfzFrontIcon = rootView.findViewById(id);
      if (sfzFrontIcon == null) {
        break missingId;
      }

      id = R.id.ll_net_normal;
      LinearLayout netNormalLayout = rootView.findViewById(id);
      if (netNormalLayout == null) {
        break missingId;
      }

      id = R.id.ll_view;
      LinearLayout viewLayout = rootView.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      // Casting rootView again gives the same object as container, so the rootView and container
      // fields end up identical.
      return new DialogShowSfzBinding((ConstraintLayout) rootView, container, closeIcon,
          netErrorIcon, sfzBackIcon, sfzFrontIcon, netNormalLayout, viewLayout);
    }
    // For example, a missing iv_sfz_front produces a message ending in :id/iv_sfz_front.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

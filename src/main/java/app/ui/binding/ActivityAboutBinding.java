/*
 * Holds typed references to the views of the activity_about layout, built either by inflating the
 * layout or by binding a view that is already inflated. inflate always inflates without attaching
 * and then adds the root to the parent itself when asked, so a true attachToParent needs a
 * non-null parent. Both paths end in bind, which fails at once if any required view is missing;
 * the private constructor only stores the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

/**
 * View Binding for {@code R.layout.activity_about}.
 */
public final class ActivityAboutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage5;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final LinearLayout linearLayout15;

  @NonNull
  public final LinearLayout linearLayout21;

  @NonNull
  public final LinearLayout llVersionCheck;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvHint;

  /**
   * This is reached only from bind after every lookup succeeded, so all fields are non-null.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage5,
      @NonNull ImageView ivNew, @NonNull LinearLayout linearLayout15,
      @NonNull LinearLayout linearLayout21, @NonNull LinearLayout llVersionCheck,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvAppVersion, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.ivImage5 = ivImage5;
    this.ivNew = ivNew;
    this.linearLayout15 = linearLayout15;
    this.linearLayout21 = linearLayout21;
    this.llVersionCheck = llVersionCheck;
    this.rlTitle = rlTitle;
    this.tvAppVersion = tvAppVersion;
    this.tvHint = tvHint;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes no parent, so the root view gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the returned root as the inflated
    // layout rather than the parent. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws if one is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id always holds
    // the last id tried, so the message names the first missing view; if tv_hint is absent, for
    // example, the exception text is the fixed prefix plus that resource name.
    missingId: {
      id = R.id.imageView5;
      ImageView ivImage5 = rootView.findViewById(id);
      if (ivImage5 == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = rootView.findViewById(id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.linearLayout15;
      LinearLayout linearLayout15 = rootView.findViewById(id);
      if (linearLayout15 == null) {
        break missingId;
      }

      id = R.id.linearLayout21;
      LinearLayout linearLayout21 = rootView.findViewById(id);
      if (linearLayout21 == null) {
        break missingId;
      }

      id = R.id.ll_version_check;
      LinearLayout llVersionCheck = rootView.findViewById(id);
      if (llVersionCheck == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityAboutBinding((ConstraintLayout) rootView, ivImage5, ivNew, linearLayout15,
          linearLayout21, llVersionCheck, rlTitle, tvAppVersion, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps a dialog layout whose RelativeLayout root contains a cancel LinearLayout, a
 * RecyclerView and a content TextView, and keeps them in fields. Both inflate overloads end in
 * bind, which creates the binding only after all three ids resolve, so no field is null on a built
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;

public final class HideCompanyDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvDialogContent;

  private HideCompanyDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llCancel, @NonNull RecyclerView rvList,
      @NonNull TextView tvDialogContent) {
    this.rootView = rootView;
    this.llCancel = llCancel;
    this.rvList = rvList;
    this.tvDialogContent = tvDialogContent;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HideCompanyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view receives no layout parameters from a container at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HideCompanyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the dialog root; attachment, if requested, is
    // done by addView on a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chose_hide_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HideCompanyDialogBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one ends in the exception below.
    int id;
    // The id variable records the last id tried, so a break here reports the first absent view in
    // the order ll_cancel, rv_list, tV_dialog_content.
    missingId: {
      id = R.id.ll_cancel;
      LinearLayout llCancel = rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tV_dialog_content;
      TextView tvDialogContent = rootView.findViewById(id);
      if (tvDialogContent == null) {
        break missingId;
      }

      return new HideCompanyDialogBinding((RelativeLayout) rootView, llCancel, rvList,
          tvDialogContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

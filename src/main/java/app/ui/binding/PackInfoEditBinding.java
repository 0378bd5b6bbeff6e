/*
 * Inflates or wraps an edit screen with a ConstraintLayout root and keeps ten views in fields: two
 * EditText inputs, three LinearLayout rows, a title RelativeLayout and four TextViews. inflate
 * hands the new root to bind, which resolves each id in turn and builds the binding only if all
 * ten are found. A missing view ends in a NullPointerException naming its resource. The fields are
 * final, so a binding always points at the views of one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

public final class PackInfoEditBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * etCallee and etMailNum are the two editable fields; their text is read and written directly on
   * these EditText references, since the binding holds no copy of the values.
   */
  @NonNull
  public final EditText etCallee;

  @NonNull
  public final EditText etMailNum;

  @NonNull
  public final LinearLayout llCallee;

  @NonNull
  public final LinearLayout llCompany;

  @NonNull
  public final LinearLayout llMailNum;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvCalleeHint;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvCompanyLabel;

  @NonNull
  public final TextView tvMailNumHint;

  /**
   * Stores each view; the parameter order matches the order in which bind finds them, and bind is
   * the only caller.
   */
  private PackInfoEditBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etCallee,
      @NonNull EditText etMailNum, @NonNull LinearLayout llCallee, @NonNull LinearLayout llCompany,
      @NonNull LinearLayout llMailNum, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvCalleeHint, @NonNull TextView tvCompany,
      @NonNull TextView tvCompanyLabel, @NonNull TextView tvMailNumHint) {
    this.rootView = rootView;
    this.etCallee = etCallee;
    this.etMailNum = etMailNum;
    this.llCallee = llCallee;
    this.llCompany = llCompany;
    this.llMailNum = llMailNum;
    this.rlTitle = rlTitle;
    this.tvCalleeHint = tvCalleeHint;
    this.tvCompany = tvCompany;
    this.tvCompanyLabel = tvCompanyLabel;
    this.tvMailNumHint = tvMailNumHint;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the root that bind needs; attachment is
    // done afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pack_info_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackInfoEditBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one ends in the exception below.
    int id;
    // id is assigned before each lookup so that after a break it holds the first missing id in the
    // order et_callee, et_mailNum, ll_callee and on down to tv_mail_num_hint.
    missingId: {
      id = R.id.et_callee;
      EditText etCallee = rootView.findViewById(id);
      if (etCallee == null) {
        break missingId;
      }

      id = R.id.et_mailNum;
      EditText etMailNum = rootView.findViewById(id);
      if (etMailNum == null) {
        break missingId;
      }

      id = R.id.ll_callee;
      LinearLayout llCallee = rootView.findViewById(id);
      if (llCallee == null) {
        break missingId;
      }

      id = R.id.ll_company;
      LinearLayout llCompany = rootView.findViewById(id);
      if (llCompany == null) {
        break missingId;
      }

      id = R.id.ll_mail_num;
      LinearLayout llMailNum = rootView.findViewById(id);
      if (llMailNum == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_callee_hint;
      TextView tvCalleeHint = rootView.findViewById(id);
      if (tvCalleeHint == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = rootView.findViewById(id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_company_label;
      TextView tvCompanyLabel = rootView.findViewById(id);
      if (tvCompanyLabel == null) {
        break missingId;
      }

      id = R.id.tv_mail_num_hint;
      TextView tvMailNumHint = rootView.findViewById(id);
      if (tvMailNumHint == null) {
        break missingId;
      }

      return new PackInfoEditBinding((ConstraintLayout) rootView, etCallee, etMailNum, llCallee,
          llCompany, llMailNum, rlTitle, tvCalleeHint, tvCompany, tvCompanyLabel, tvMailNumHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

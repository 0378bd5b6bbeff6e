/*
 * Binds the dialog_nvr_down layout, whose root must be a LinearLayout, to nine typed views: a
 * ConstraintLayout group, two ImageViews, two LinearLayouts, a ProgressBar and three TextViews.
 * Both inflate overloads end in bind, which looks them up in a fixed order. bind either returns an
 * instance with every field set or throws naming the first id that was not found. The instance
 * holds references only; it does not update progress or text itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

public final class NvrDownDialogBinding {
  private final LinearLayout rootView;

  /**
   * Unlike the root, this ConstraintLayout is a descendant found by id, not the root cast.
   */
  public final ConstraintLayout clDown;

  public final ImageView ivState;

  public final LinearLayout llContainer22;

  public final LinearLayout llTitle;

  /**
   * Found under R.id.loadingImageView, an id that does not follow the field name, so look for that
   * id when editing the layout.
   */
  public final ImageView ivLoading;

  /**
   * Reads and writes on this ProgressBar go straight to the inflated view; the binding keeps no
   * copy of its progress.
   */
  public final ProgressBar pbProgress;

  public final TextView tvDeviceName;

  public final TextView tvDeviceNameTitle;

  public final TextView tvProgressNum;

  private NvrDownDialogBinding(LinearLayout rootView, ConstraintLayout clDown, ImageView ivState,
      LinearLayout llContainer22, LinearLayout llTitle, ImageView ivLoading, ProgressBar pbProgress,
      TextView tvDeviceName, TextView tvDeviceNameTitle, TextView tvProgressNum) {
    this.rootView = rootView;
    this.clDown = clDown;
    this.ivState = ivState;
    this.llContainer22 = llContainer22;
    this.llTitle = llTitle;
    this.ivLoading = ivLoading;
    this.pbProgress = pbProgress;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNameTitle = tvDeviceNameTitle;
    this.tvProgressNum = tvProgressNum;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NvrDownDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NvrDownDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies layout params only; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_nvr_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NvrDownDialogBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_down;
      ConstraintLayout clDown = rootView.findViewById(id);
      if (clDown == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = rootView.findViewById(id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.linearLayout22;
      LinearLayout llContainer22 = rootView.findViewById(id);
      if (llContainer22 == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.loadingImageView;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_name_title;
      TextView tvDeviceNameTitle = rootView.findViewById(id);
      if (tvDeviceNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_progress_num;
      TextView tvProgressNum = rootView.findViewById(id);
      if (tvProgressNum == null) {
        break missingId;
      }

      return new NvrDownDialogBinding((LinearLayout) rootView, clDown, ivState, llContainer22,
          llTitle, ivLoading, pbProgress, tvDeviceName, tvDeviceNameTitle, tvProgressNum);
    }
    // Example: if cl_down through loadingImageView exist but pb_progress does not, id is
    // R.id.pb_progress and the three TextView lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

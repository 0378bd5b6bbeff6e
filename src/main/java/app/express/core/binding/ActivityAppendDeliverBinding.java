/*
 * Binds the append delivery settings screen. Under a LinearLayout root, the constructor finds each
 * view by id and keeps it in a public final field. inflate builds the layout, optionally adds it
 * to a parent, and hands the root to bind. getRoot returns that root.
 */
package app.express.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of activity_append_deliver: the append switch, the compartment
 * limit and the error layout.
 */
public final class ActivityAppendDeliverBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Typed as CheckBox, so code using it reads the state with isChecked. The limit input
   * etGekouLimit sits inside its own row layout, llGekouLimit.
   */
  @NonNull
  public final CheckBox switchAppend;

  @NonNull
  public final LinearLayout llGekouLimit;

  @NonNull
  public final EditText etGekouLimit;

  @NonNull
  public final TextView tvSwitchTip;

  @NonNull
  public final LinearLayout llErrorLayout;

  @NonNull
  public final Button btnConfirm;

  private ActivityAppendDeliverBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.llContent = rootView.findViewById(R.id.ll_content);
    this.switchAppend = rootView.findViewById(R.id.switch_append);
    this.llGekouLimit = rootView.findViewById(R.id.ll_gekou_limit);
    this.etGekouLimit = rootView.findViewById(R.id.et_gekou_limit);
    this.tvSwitchTip = rootView.findViewById(R.id.tv_switch_tip);
    this.llErrorLayout = rootView.findViewById(R.id.ll_error_layout);
    this.btnConfirm = rootView.findViewById(R.id.btn_confirm);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppendDeliverBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppendDeliverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below; asking to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_append_deliver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppendDeliverBinding bind(@NonNull View rootView) {
    return new ActivityAppendDeliverBinding((LinearLayout) rootView);
  }
}

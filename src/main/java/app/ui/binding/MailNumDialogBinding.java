/*
 * Binds the dialog_mail_num layout, whose root must be a LinearLayout, to two buttons, an
 * EditText, an ImageView and a title TextView. Either inflate overload builds the tree and calls
 * bind. bind looks up five ids in order and returns an instance only when all are found, so no
 * field is null afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritix.hygj.R;

public final class MailNumDialogBinding {
  private final LinearLayout rootView;

  public final Button btnCancel;

  public final Button btnConfirm;

  public final EditText etExpressId;

  public final ImageView ivScan;

  public final TextView tvTitle;

  private MailNumDialogBinding(LinearLayout rootView, Button btnCancel, Button btnConfirm,
      EditText etExpressId, ImageView ivScan, TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etExpressId = etExpressId;
    this.ivScan = ivScan;
    this.tvTitle = tvTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MailNumDialogBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root element are not turned into layout
    // params; whoever shows getRoot supplies them.
    return inflate(inflater, null, false);
  }

  public static MailNumDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_mail_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MailNumDialogBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_express_id;
      // The view under et_express_id must be an EditText; a different widget type there makes this
      // assignment throw ClassCastException instead of the missing-view NullPointerException.
      EditText etExpressId = rootView.findViewById(id);
      if (etExpressId == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = rootView.findViewById(id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MailNumDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm, etExpressId,
          ivScan, tvTitle);
    }
    // id names the first failed lookup, e.g. R.id.iv_scan when both buttons and the EditText were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

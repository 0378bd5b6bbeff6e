/*
 * Inflates or wraps a dialog layout rooted in a RelativeLayout and exposes sixteen views: eleven
 * numbered PasteEditText fields, a button, a close image, two LinearLayout sections and a
 * RecyclerView. The inflate overloads hand the new root to bind. bind checks that every id is
 * present before constructing, so the fields are never null on a built instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.view.PasteEditText;

public final class ChosePhoneDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  /**
   * The eleven numbered input fields are declared one per id, et_num_1 to et_num_11; nothing here
   * groups them, so code that needs them in sequence has to list them itself.
   */
  @NonNull
  public final PasteEditText etNum1;

  @NonNull
  public final PasteEditText etNum10;

  @NonNull
  public final PasteEditText etNum11;

  @NonNull
  public final PasteEditText etNum2;

  @NonNull
  public final PasteEditText etNum3;

  @NonNull
  public final PasteEditText etNum4;

  @NonNull
  public final PasteEditText etNum5;

  @NonNull
  public final PasteEditText etNum6;

  @NonNull
  public final PasteEditText etNum7;

  @NonNull
  public final PasteEditText etNum8;

  @NonNull
  public final PasteEditText etNum9;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llChosePhone;

  @NonNull
  public final LinearLayout llInputPhone;

  @NonNull
  public final RecyclerView rvList;

  /**
   * The constructor only copies references; its parameter order follows the lookup order in bind
   * (1, 10, 11, 2 through 9), not numeric order, so when editing, match positional arguments by
   * name.
   */
  private ChosePhoneDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull PasteEditText etNum1, @NonNull PasteEditText etNum10, @NonNull PasteEditText etNum11,
      @NonNull PasteEditText etNum2, @NonNull PasteEditText etNum3, @NonNull PasteEditText etNum4,
      @NonNull PasteEditText etNum5, @NonNull PasteEditText etNum6, @NonNull PasteEditText etNum7,
      @NonNull PasteEditText etNum8, @NonNull PasteEditText etNum9, @NonNull ImageView ivClose,
      @NonNull LinearLayout llChosePhone, @NonNull LinearLayout llInputPhone,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etNum1 = etNum1;
    this.etNum10 = etNum10;
    this.etNum11 = etNum11;
    this.etNum2 = etNum2;
    this.etNum3 = etNum3;
    this.etNum4 = etNum4;
    this.etNum5 = etNum5;
    this.etNum6 = etNum6;
    this.etNum7 = etNum7;
    this.etNum8 = etNum8;
    this.etNum9 = etNum9;
    this.ivClose = ivClose;
    this.llChosePhone = llChosePhone;
    this.llInputPhone = llInputPhone;
    this.rvList = rvList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChosePhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is built without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChosePhoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the return value the new root rather than parent; the
    // manual addView below handles attachment and assumes parent is non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_chose_input_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChosePhoneDialogBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one ends in the exception below.
    int id;
    // Ids are checked in the order et_num_1, et_num_10, et_num_11, et_num_2 and so on, so if
    // et_num_2 and et_num_10 were both missing the exception would name et_num_10; id holds the
    // last id tried when a break leaves this block.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_num_1;
      PasteEditText etNum1 = rootView.findViewById(id);
      if (etNum1 == null) {
        break missingId;
      }

      id = R.id.et_num_10;
      PasteEditText etNum10 = rootView.findViewById(id);
      if (etNum10 == null) {
        break missingId;
      }

      id = R.id.et_num_11;
      PasteEditText etNum11 = rootView.findViewById(id);
      if (etNum11 == null) {
        break missingId;
      }

      id = R.id.et_num_2;
      PasteEditText etNum2 = rootView.findViewById(id);
      if (etNum2 == null) {
        break missingId;
      }

      id = R.id.et_num_3;
      PasteEditText etNum3 = rootView.findViewById(id);
      if (etNum3 == null) {
        break missingId;
      }

      id = R.id.et_num_4;
      PasteEditText etNum4 = rootView.findViewById(id);
      if (etNum4 == null) {
        break missingId;
      }

      id = R.id.et_num_5;
      PasteEditText etNum5 = rootView.findViewById(id);
      if (etNum5 == null) {
        break missingId;
      }

      id = R.id.et_num_6;
      PasteEditText etNum6 = rootView.findViewById(id);
      if (etNum6 == null) {
        break missingId;
      }

      id = R.id.et_num_7;
      PasteEditText etNum7 = rootView.findViewById(id);
      if (etNum7 == null) {
        break missingId;
      }

      id = R.id.et_num_8;
      PasteEditText etNum8 = rootView.findViewById(id);
      if (etNum8 == null) {
        break missingId;
      }

      id = R.id.et_num_9;
      PasteEditText etNum9 = rootView.findViewById(id);
      if (etNum9 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_chose_phone;
      LinearLayout llChosePhone = rootView.findViewById(id);
      if (llChosePhone == null) {
        break missingId;
      }

      id = R.id.ll_input_phone;
      LinearLayout llInputPhone = rootView.findViewById(id);
      if (llInputPhone == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the layout's root is another class;
      // that check comes only after all sixteen lookups passed.
      return new ChosePhoneDialogBinding((RelativeLayout) rootView, btnOk, etNum1, etNum10, etNum11,
          etNum2, etNum3, etNum4, etNum5, etNum6, etNum7, etNum8, etNum9, ivClose, llChosePhone,
          llInputPhone, rvList);
    }
    // Reached only by a break; getResourceName converts the failing numeric id into its resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

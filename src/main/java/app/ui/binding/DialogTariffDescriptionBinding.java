/*
 * Binds the views of the dialog_tariff_description layout, a button, a RecyclerView, a text view
 * and a plain view, all under a LinearLayout root. inflate creates the tree and delegates to bind,
 * which resolves each ID in turn and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;

public final class DialogTariffDescriptionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView textView7;

  /**
   * Typed as plain View, so bind needs no cast for it. The field name differs from its layout ID,
   * view2.
   */
  @NonNull
  public final View viewDivider;

  private DialogTariffDescriptionBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull RecyclerView rvList, @NonNull TextView textView7, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.rvList = rvList;
    this.textView7 = textView7;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTariffDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTariffDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView call below, so bind gets the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_tariff_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTariffDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = (Button) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = (TextView) rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      // The exception message is built from this ID, so a missing divider is reported as view2,
      // not by the field name viewDivider.
      id = R.id.view2;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new DialogTariffDescriptionBinding((LinearLayout) rootView, btnOk, rvList, textView7,
          viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

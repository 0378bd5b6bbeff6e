/*
 * Binds activity_input_phone: the company name, mail number and tips texts, eleven PasteEditText
 * fields etDigit1 to etDigit11, and the bottom panel. inflate builds the layout unattached and
 * hands its root to bind. bind looks up fifteen child views in order and either constructs the
 * binding or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.view.PasteEditText;

/**
 * Holds the views of activity_input_phone; bind throws if one of them is missing.
 */
public final class InputPhoneBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvMailNum;

  @NonNull
  public final TextView tvTips;

  /**
   * The digit inputs are separate fields, not an array, so code that walks them in order must name
   * each one.
   */
  @NonNull
  public final PasteEditText etDigit1;

  @NonNull
  public final PasteEditText etDigit2;

  @NonNull
  public final PasteEditText etDigit3;

  @NonNull
  public final PasteEditText etDigit4;

  @NonNull
  public final PasteEditText etDigit5;

  @NonNull
  public final PasteEditText etDigit6;

  @NonNull
  public final PasteEditText etDigit7;

  @NonNull
  public final PasteEditText etDigit8;

  @NonNull
  public final PasteEditText etDigit9;

  @NonNull
  public final PasteEditText etDigit10;

  @NonNull
  public final PasteEditText etDigit11;

  /**
   * Typed LinearLayout, so the view at R.id.bottom_panel must be one, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout bottomPanel;

  /**
   * Private: instances come only from bind, which passes each argument after its null check.
   */
  private InputPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCompanyName,
      @NonNull TextView tvMailNum, @NonNull TextView tvTips, @NonNull PasteEditText etDigit1,
      @NonNull PasteEditText etDigit2, @NonNull PasteEditText etDigit3,
      @NonNull PasteEditText etDigit4, @NonNull PasteEditText etDigit5,
      @NonNull PasteEditText etDigit6, @NonNull PasteEditText etDigit7,
      @NonNull PasteEditText etDigit8, @NonNull PasteEditText etDigit9,
      @NonNull PasteEditText etDigit10, @NonNull PasteEditText etDigit11,
      @NonNull LinearLayout bottomPanel) {
    this.rootView = rootView;
    this.tvCompanyName = tvCompanyName;
    this.tvMailNum = tvMailNum;
    this.tvTips = tvTips;
    this.etDigit1 = etDigit1;
    this.etDigit2 = etDigit2;
    this.etDigit3 = etDigit3;
    this.etDigit4 = etDigit4;
    this.etDigit5 = etDigit5;
    this.etDigit6 = etDigit6;
    this.etDigit7 = etDigit7;
    this.etDigit8 = etDigit8;
    this.etDigit9 = etDigit9;
    this.etDigit10 = etDigit10;
    this.etDigit11 = etDigit11;
    this.bottomPanel = bottomPanel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Activity form: with no parent there are no parent layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; added to parent only when asked, which then must be non-null.
    View root = inflater.inflate(R.layout.activity_input_phone, parent, false);
    // The inflater's own attach would return parent instead of the inflated layout, and bind would
    // then search and cast the parent; addView avoids that.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPhoneBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its name.
    int id;
    // Each failed check breaks out of this labeled block and skips the return. id then still holds
    // the id of the view that was not found.
    missingId: {
      // Order matters only for reporting: if several views are absent, the first in this sequence
      // is named.
      id = R.id.tv_company_name;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_mail_num;
      TextView tvMailNum = rootView.findViewById(id);
      if (tvMailNum == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.et_digit1;
      // The generic findViewById result is cast here. A view of another class at et_digit1 throws
      // ClassCastException, while a missing one yields null and is reported.
      PasteEditText etDigit1 = rootView.findViewById(id);
      if (etDigit1 == null) {
        break missingId;
      }

      id = R.id.et_digit2;
      PasteEditText etDigit2 = rootView.findViewById(id);
      if (etDigit2 == null) {
        break missingId;
      }

      id = R.id.et_digit3;
      PasteEditText etDigit3 = rootView.findViewById(id);
      if (etDigit3 == null) {
        break missingId;
      }

      id = R.id.et_digit4;
      PasteEditText etDigit4 = rootView.findViewById(id);
      if (etDigit4 == null) {
        break missingId;
      }

      id = R.id.et_digit5;
      PasteEditText etDigit5 = rootView.findViewById(id);
      if (etDigit5 == null) {
        break missingId;
      }

      id = R.id.et_digit6;
      PasteEditText etDigit6 = rootView.findViewById(id);
      if (etDigit6 == null) {
        break missingId;
      }

      id = R.id.et_digit7;
      PasteEditText etDigit7 = rootView.findViewById(id);
      if (etDigit7 == null) {
        break missingId;
      }

      id = R.id.et_digit8;
      PasteEditText etDigit8 = rootView.findViewById(id);
      if (etDigit8 == null) {
        break missingId;
      }

      id = R.id.et_digit9;
      PasteEditText etDigit9 = rootView.findViewById(id);
      if (etDigit9 == null) {
        break missingId;
      }

      id = R.id.et_digit10;
      PasteEditText etDigit10 = rootView.findViewById(id);
      if (etDigit10 == null) {
        break missingId;
      }

      // All eleven digit lookups share one pattern. Adding a twelfth needs a field, a constructor
      // parameter, a lookup here and an argument in the call below.
      id = R.id.et_digit11;
      PasteEditText etDigit11 = rootView.findViewById(id);
      if (etDigit11 == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      LinearLayout bottomPanel = rootView.findViewById(id);
      if (bottomPanel == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws.
      return new InputPhoneBinding((LinearLayout) rootView, tvCompanyName, tvMailNum, tvTips,
          etDigit1, etDigit2, etDigit3, etDigit4, etDigit5, etDigit6, etDigit7, etDigit8, etDigit9,
          etDigit10, etDigit11, bottomPanel);
    }
    // Worked case: if et_digit5 is missing after four digits were found, id equals R.id.et_digit5.
    // getResourceName then returns its package:id/et_digit5 form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, the same type a null view dereference would give.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

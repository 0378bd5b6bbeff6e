/*
 * Wraps the views of the activity_edit_black_mard layout in one object with typed, non-null
 * fields, so callers reach each widget without repeated lookups. Callers get an instance from an
 * inflate overload, which builds the view tree and passes it to bind, or by calling bind directly
 * on a tree that already exists. The private constructor is reached only through bind. bind checks
 * nine IDs and either returns a fully populated binding or throws, so a returned instance never
 * holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

public final class ActivityEditBlackMardBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final Button editButton;

  @NonNull
  public final EditText markInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  private ActivityEditBlackMardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addButton, @NonNull Button editButton, @NonNull EditText markInput,
      @NonNull EditText nameInput, @NonNull EditText phoneInput, @NonNull LinearLayout innerLayout,
      @NonNull LinearLayout addLayout, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.editButton = editButton;
    this.markInput = markInput;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.innerLayout = innerLayout;
    this.addLayout = addLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBlackMardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout parameters from a parent and nothing
    // is attached, so the null is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBlackMardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachRoot false, but the parent is still passed so the root can
    // take layout parameters from it. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_edit_black_mard, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBlackMardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block past the constructor call, with id still
    // holding the ID that failed. IDs are tried in resource-name order, so if both et_name and
    // ll_add are absent, only et_name is reported.
    missingId: {
      id = R.id.btn_add;
      // findViewById's result is cast to the declared local type, so a view that has this ID but a
      // different class fails with ClassCastException instead of the missing-view message.
      Button addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      Button editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.et_mark;
      EditText markInput = rootView.findViewById(id);
      if (markInput == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText nameInput = rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.linearLayout11;
      LinearLayout innerLayout = rootView.findViewById(id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout addLayout = rootView.findViewById(id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, and only after
      // all nine lookups have succeeded.
      return new ActivityEditBlackMardBinding((ConstraintLayout) rootView, addButton, editButton,
          markInput, nameInput, phoneInput, innerLayout, addLayout, titleBar, titleText);
    }
    // getResourceName returns the full package:type/entry name, so a missing btn_edit gives a
    // message ending in :id/btn_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * Holds the views of dialog_reminder; bind throws if one of them is missing.
 */
public final class ReminderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReminderCount;

  @NonNull
  public final TextView btnConfirm;

  private ReminderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvReminderCount,
      @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.tvReminderCount = tvReminderCount;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; added to parent only when asked, which then must be non-null.
    View root = inflater.inflate(R.layout.dialog_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its name.
    int id;
    missingId: {
      id = R.id.tv_reminder_count;
      TextView tvReminderCount = rootView.findViewById(id);
      if (tvReminderCount == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws.
      return new ReminderBinding((LinearLayout) rootView, tvReminderCount, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

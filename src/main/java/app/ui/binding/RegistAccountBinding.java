/*
 * Binds the activity_regist_account layout, whose root must be a ConstraintLayout, to a
 * FrameLayout and a RelativeLayout. inflate builds the tree and calls bind, which looks up
 * fl_content, then rl_title. bind either returns both or throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;

public final class RegistAccountBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout flContent;

  public final RelativeLayout rlTitle;

  private RegistAccountBinding(ConstraintLayout rootView, FrameLayout flContent,
      RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.rlTitle = rlTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RegistAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegistAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent only shapes the root's layout params; with attachToParent true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.activity_regist_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RegistAccountBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a wrong root type throws
      // ClassCastException rather than the missing-view message.
      return new RegistAccountBinding((ConstraintLayout) rootView, flContent, rlTitle);
    }
    // Reached only via break; id is R.id.fl_content if that lookup failed, otherwise
    // R.id.rl_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

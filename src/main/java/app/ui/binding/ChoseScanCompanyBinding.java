/*
 * Binds the activity_chose_scan_company layout, whose root must be a LinearLayout, to two typed
 * view fields. inflate builds the tree and delegates to bind, which looks up rl_list and then
 * rl_title. bind throws naming the first one not found, so a returned instance has both fields
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;

public final class ChoseScanCompanyBinding {
  private final LinearLayout rootView;

  public final RecyclerView rlList;

  public final RelativeLayout rlTitle;

  private ChoseScanCompanyBinding(LinearLayout rootView, RecyclerView rlList,
      RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.rlList = rlList;
    this.rlTitle = rlTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChoseScanCompanyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChoseScanCompanyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater give the root matching layout params while attaching stays
    // under attachToParent; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_chose_scan_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChoseScanCompanyBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rl_list;
      RecyclerView rlList = rootView.findViewById(id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      return new ChoseScanCompanyBinding((LinearLayout) rootView, rlList, rlTitle);
    }
    // Only reached by a break, so id is the first lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the select pack company layout, whose root is a LinearLayout.
 * inflate builds the tree from R.layout.activity_select_pack_company and passes it to bind. bind
 * finds four child views by ID and either returns a binding holding all of them or throws, naming
 * the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.view.WrapContentListView;

public final class ActivitySelectPackCompanyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHaveCommendCompanyLayout;

  /**
   * Both list fields are WrapContentListView, so the casts in bind require the layout to declare
   * that type for each of the two IDs.
   */
  @NonNull
  public final WrapContentListView lvCompanyActivitySelectPackCompany;

  @NonNull
  public final WrapContentListView lvSelectPackCompany;

  @NonNull
  public final RelativeLayout rlTitle;

  private ActivitySelectPackCompanyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHaveCommendCompanyLayout,
      @NonNull WrapContentListView lvCompanyActivitySelectPackCompany,
      @NonNull WrapContentListView lvSelectPackCompany, @NonNull RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.llHaveCommendCompanyLayout = llHaveCommendCompanyLayout;
    this.lvCompanyActivitySelectPackCompany = lvCompanyActivitySelectPackCompany;
    this.lvSelectPackCompany = lvSelectPackCompany;
    this.rlTitle = rlTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPackCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The root is added with addView after
   * inflating with attachment off, so the returned binding still wraps the root view rather than
   * the parent.
   */
  @NonNull
  public static ActivitySelectPackCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_pack_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPackCompanyBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps past the return to the throw below, with id still set to the missing
    // view's ID. For example, a missing rl_title reports rl_title even though the three earlier
    // views were found.
    missingId: {
      id = R.id.ll_have_commend_company_layout;
      LinearLayout llHaveCommendCompanyLayout = (LinearLayout) rootView.findViewById(id);
      if (llHaveCommendCompanyLayout == null) {
        break missingId;
      }

      id = R.id.lv_company_activity_select_pack_company;
      WrapContentListView lvCompanyActivitySelectPackCompany = (WrapContentListView) rootView.findViewById(id);
      if (lvCompanyActivitySelectPackCompany == null) {
        break missingId;
      }

      id = R.id.lv_select_pack_company;
      WrapContentListView lvSelectPackCompany = (WrapContentListView) rootView.findViewById(id);
      if (lvSelectPackCompany == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = (RelativeLayout) rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only once all four lookups have succeeded, so a wrong root
      // type surfaces as ClassCastException here.
      return new ActivitySelectPackCompanyBinding((LinearLayout) rootView,
          llHaveCommendCompanyLayout, lvCompanyActivitySelectPackCompany, lvSelectPackCompany,
          rlTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

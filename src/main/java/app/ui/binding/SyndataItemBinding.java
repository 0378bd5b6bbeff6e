/*
 * Binds a list-item layout with a LinearLayout root to eleven fields, one of which, rootLayout, is
 * the root itself rather than a child found by id. The three-argument inflate always builds the
 * item against a parent and gives the root to bind. bind looks up the other ten views in order,
 * casts the root, and constructs the binding only when nothing is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

public final class SyndataItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final ImageView ivCompanyIcon;

  @NonNull
  public final LinearLayout linearLayout;

  // The root layout itself, exposed as a view of its own.
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final LinearLayout tvCompanyState;

  @NonNull
  public final TextView tvItemNo;

  @NonNull
  public final TextView tvOddNo;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvReslut;

  @NonNull
  public final TextView tvTime;

  /**
   * bind passes the same object as rootView and rootLayout, so getRoot() and rootLayout are
   * interchangeable.
   */
  private SyndataItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnUpdate,
      @NonNull ImageView ivCompanyIcon, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvCompanyName,
      @NonNull LinearLayout tvCompanyState, @NonNull TextView tvItemNo, @NonNull TextView tvOddNo,
      @NonNull TextView tvPhone, @NonNull TextView tvReslut, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.ivCompanyIcon = ivCompanyIcon;
    this.linearLayout = linearLayout;
    this.rootLayout = rootLayout;
    this.tvCompanyName = tvCompanyName;
    this.tvCompanyState = tvCompanyState;
    this.tvItemNo = tvItemNo;
    this.tvOddNo = tvOddNo;
    this.tvPhone = tvPhone;
    this.tvReslut = tvReslut;
    this.tvTime = tvTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyndataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the call return the item root instead of parent;
    // attachToParent true then calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_syndata_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyndataItemBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.btn_update;
      Button btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.iv_company_icon;
      ImageView ivCompanyIcon = rootView.findViewById(id);
      if (ivCompanyIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // This cast needs no null check, since rootView is the bound view itself, but it throws
      // ClassCastException if the item root is not a LinearLayout; because it comes after the
      // first three lookups, a missing btn_update, iv_company_icon or linearLayout is reported
      // before a wrong root type.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_company_name;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_company_state;
      LinearLayout tvCompanyState = rootView.findViewById(id);
      if (tvCompanyState == null) {
        break missingId;
      }

      id = R.id.tv_item_no;
      TextView tvItemNo = rootView.findViewById(id);
      if (tvItemNo == null) {
        break missingId;
      }

      id = R.id.tv_odd_no;
      TextView tvOddNo = rootView.findViewById(id);
      if (tvOddNo == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_reslut;
      TextView tvReslut = rootView.findViewById(id);
      if (tvReslut == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new SyndataItemBinding(rootLayout, btnUpdate, ivCompanyIcon, linearLayout, rootLayout,
          tvCompanyName, tvCompanyState, tvItemNo, tvOddNo, tvPhone, tvReslut, tvTime);
    }
    // Only a break reaches here; id then holds the first absent id in lookup order, for example
    // tv_phone if tv_phone and tv_time were both missing, and getResourceName turns it into the
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

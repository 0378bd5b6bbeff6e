/*
 * Binds the item_empty_pack layout to ten public view fields, one of which, clRoot, is the
 * ConstraintLayout root itself. inflate exists only in the three-argument form and delegates to
 * bind. bind looks up the other nine by id in a fixed order and throws naming the first one
 * missing. The root is therefore reachable twice, through getRoot and through clRoot, and both
 * hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;

public final class EmptyPackBinding {
  private final ConstraintLayout rootView;

  public final Button btnBlindDeliver;

  public final Button btnBook;

  public final Button btnDeliver;

  public final ImageView ivPhone;

  public final LinearLayout llContainer20;

  public final LinearLayout llBtn;

  /**
   * Same object as rootView, so changes made through clRoot or getRoot affect one view.
   */
  public final ConstraintLayout clRoot;

  public final RecyclerView rvList;

  public final TextView tvName;

  public final TextView tvServicePhone;

  private EmptyPackBinding(ConstraintLayout rootView, Button btnBlindDeliver, Button btnBook,
      Button btnDeliver, ImageView ivPhone, LinearLayout llContainer20, LinearLayout llBtn,
      ConstraintLayout clRoot, RecyclerView rvList, TextView tvName, TextView tvServicePhone) {
    this.rootView = rootView;
    this.btnBlindDeliver = btnBlindDeliver;
    this.btnBook = btnBook;
    this.btnDeliver = btnDeliver;
    this.ivPhone = ivPhone;
    this.llContainer20 = llContainer20;
    this.llBtn = llBtn;
    this.clRoot = clRoot;
    this.rvList = rvList;
    this.tvName = tvName;
    this.tvServicePhone = tvServicePhone;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EmptyPackBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens only via addView below when attachToParent is true; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_empty_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmptyPackBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_blind_deliver;
      Button btnBlindDeliver = rootView.findViewById(id);
      if (btnBlindDeliver == null) {
        break missingId;
      }

      id = R.id.btn_book;
      Button btnBook = rootView.findViewById(id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.btn_deliver;
      Button btnDeliver = rootView.findViewById(id);
      if (btnDeliver == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.linearLayout20;
      LinearLayout llContainer20 = rootView.findViewById(id);
      if (llContainer20 == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = rootView.findViewById(id);
      if (llBtn == null) {
        break missingId;
      }

      // clRoot is taken from the root by a cast rather than by findViewById, so it needs no null
      // check. If the root is not a ConstraintLayout, this throws ClassCastException here, before
      // rv_list, tv_name and tv_service_phone are looked up.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_service_phone;
      TextView tvServicePhone = rootView.findViewById(id);
      if (tvServicePhone == null) {
        break missingId;
      }

      // The same cast is repeated for rootView, so the constructor receives one object in both
      // root slots.
      return new EmptyPackBinding((ConstraintLayout) rootView, btnBlindDeliver, btnBook, btnDeliver,
          ivPhone, llContainer20, llBtn, clRoot, rvList, tvName, tvServicePhone);
    }
    // Example: with every view but tv_service_phone present, id is R.id.tv_service_phone and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

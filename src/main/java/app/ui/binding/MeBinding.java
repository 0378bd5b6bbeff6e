/*
 * Binds fragment_me: the name and phone texts, the company logo, entry views for me info, account,
 * bills, messages, settings, guide, about and contact, the logout and refresh controls, the two
 * refresh result views and two dot views. inflate builds the layout unattached and hands it to
 * bind. bind looks up seventeen children in order and throws naming the first absent one. The
 * private constructor runs only when all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * View Binding for {@code R.layout.fragment_me}.
 */
public final class MeBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Most fields are plain View, so only View methods such as visibility and click listeners are
   * reachable without a cast. Only companyLogo, nameText and phoneText have narrower types.
   */
  @NonNull
  public final View aboutDot;

  @NonNull
  public final View aboutEntry;

  @NonNull
  public final View accountMoneyEntry;

  @NonNull
  public final View billsEntry;

  @NonNull
  public final ImageView companyLogo;

  /**
   * contactGroup is bound to R.id.tv_contact, and accountMoneyEntry and billsEntry also come from
   * tv_ ids. Field names and ids differ, so trace the layout by id.
   */
  @NonNull
  public final View contactGroup;

  @NonNull
  public final View guideEntry;

  @NonNull
  public final View logoutButton;

  @NonNull
  public final View meInfoEntry;

  @NonNull
  public final View messageEntry;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final View refreshButton;

  @NonNull
  public final View refreshFailedView;

  @NonNull
  public final View refreshSuccessView;

  @NonNull
  public final View settingEntry;

  @NonNull
  public final View unreadMsgDot;

  /**
   * Private: reached only from bind, after all seventeen lookups returned non-null views.
   */
  private MeBinding(@NonNull LinearLayout rootView, @NonNull View aboutDot,
      @NonNull View aboutEntry, @NonNull View accountMoneyEntry, @NonNull View billsEntry,
      @NonNull ImageView companyLogo, @NonNull View contactGroup, @NonNull View guideEntry,
      @NonNull View logoutButton, @NonNull View meInfoEntry, @NonNull View messageEntry,
      @NonNull TextView nameText, @NonNull TextView phoneText, @NonNull View refreshButton,
      @NonNull View refreshFailedView, @NonNull View refreshSuccessView, @NonNull View settingEntry,
      @NonNull View unreadMsgDot) {
    this.rootView = rootView;
    this.aboutDot = aboutDot;
    this.aboutEntry = aboutEntry;
    this.accountMoneyEntry = accountMoneyEntry;
    this.billsEntry = billsEntry;
    this.companyLogo = companyLogo;
    this.contactGroup = contactGroup;
    this.guideEntry = guideEntry;
    this.logoutButton = logoutButton;
    this.meInfoEntry = meInfoEntry;
    this.messageEntry = messageEntry;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.refreshButton = refreshButton;
    this.refreshFailedView = refreshFailedView;
    this.refreshSuccessView = refreshSuccessView;
    this.settingEntry = settingEntry;
    this.unreadMsgDot = unreadMsgDot;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // Attaching by addView keeps root as the inflated layout. Letting the inflater attach would
    // return the parent, which bind would then cast.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws naming the first one missing.
    int id;
    // Each failed check breaks out of this labeled block past the return, leaving id set to the id
    // that was not found.
    missingId: {
      id = R.id.view_about_dot;
      View aboutDot = rootView.findViewById(id);
      if (aboutDot == null) {
        break missingId;
      }

      id = R.id.ll_about;
      View aboutEntry = rootView.findViewById(id);
      if (aboutEntry == null) {
        break missingId;
      }

      id = R.id.tv_account_money;
      View accountMoneyEntry = rootView.findViewById(id);
      if (accountMoneyEntry == null) {
        break missingId;
      }

      id = R.id.tv_bills;
      View billsEntry = rootView.findViewById(id);
      if (billsEntry == null) {
        break missingId;
      }

      id = R.id.iv_company_logo;
      // The cast to ImageView happens at this assignment. A view of another class at
      // iv_company_logo throws ClassCastException, not the missing-view error.
      ImageView companyLogo = rootView.findViewById(id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      View contactGroup = rootView.findViewById(id);
      if (contactGroup == null) {
        break missingId;
      }

      // HomeBinding also binds an id named tv_guide; each binding searches only under its own
      // root.
      id = R.id.tv_guide;
      View guideEntry = rootView.findViewById(id);
      if (guideEntry == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      View logoutButton = rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.ll_me_info;
      View meInfoEntry = rootView.findViewById(id);
      if (meInfoEntry == null) {
        break missingId;
      }

      id = R.id.ll_message;
      View messageEntry = rootView.findViewById(id);
      if (messageEntry == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView phoneText = rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      View refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      // refreshFailedView and refreshSuccessView are both required, so the layout must contain
      // each of them.
      id = R.id.tv_refresh_failed;
      View refreshFailedView = rootView.findViewById(id);
      if (refreshFailedView == null) {
        break missingId;
      }

      id = R.id.tv_refresh_success;
      View refreshSuccessView = rootView.findViewById(id);
      if (refreshSuccessView == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      View settingEntry = rootView.findViewById(id);
      if (settingEntry == null) {
        break missingId;
      }

      id = R.id.view_unread_msg_dot;
      View unreadMsgDot = rootView.findViewById(id);
      if (unreadMsgDot == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a non-LinearLayout root would
      // throw ClassCastException.
      return new MeBinding((LinearLayout) rootView, aboutDot, aboutEntry, accountMoneyEntry,
          billsEntry, companyLogo, contactGroup, guideEntry, logoutButton, meInfoEntry,
          messageEntry, nameText, phoneText, refreshButton, refreshFailedView, refreshSuccessView,
          settingEntry, unreadMsgDot);
    }
    // Example: if view_about_dot is found but ll_about is absent, id is R.id.ll_about and
    // getResourceName yields its package:id/ll_about form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the fragment_home views it names: entry views, count texts, status
 * dots, the pull-to-load layout with its scroll view, and the retry view. inflate builds the
 * layout unattached and passes its root to bind. bind resolves twenty-six child views by id, stops
 * at the first one absent and throws naming it. Only when all are found does it call the private
 * constructor, and since the fields are final, a binding keeps exactly the views found at bind
 * time.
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
import com.dorritix.hygj.util.view.pullableview.PullToLoadMoreLayout;
import com.dorritix.hygj.util.view.pullableview.PullableScrollView;

/**
 * View Binding for {@code R.layout.fragment_home}.
 */
public final class HomeBinding {
  /**
   * bind casts the passed view to LinearLayout, so fragment_home must have a LinearLayout at its
   * top.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.tv_black_mark but kept as a plain View, like most entries here. Only View
   * methods such as visibility and click listeners are reachable without a cast.
   */
  @NonNull
  public final View blackMarkEntry;

  @NonNull
  public final View blindDeliverEntry;

  @NonNull
  public final View contentView;

  /**
   * countText1 to countText4 come from R.id.tv_count1 to tv_count4, looked up in that order, and
   * are typed TextView so text can be set directly.
   */
  @NonNull
  public final TextView countText1;

  @NonNull
  public final TextView countText2;

  @NonNull
  public final TextView countText3;

  @NonNull
  public final TextView countText4;

  @NonNull
  public final View emptyPackEntry;

  @NonNull
  public final TextView expressSendCountText;

  @NonNull
  public final View expressSendEntry;

  @NonNull
  public final View guideEntry;

  @NonNull
  public final View hiddenView;

  @NonNull
  public final View interceptDot;

  @NonNull
  public final View interceptEntry;

  /**
   * listLayout is R.id.sv_content and refreshLayout is R.id.ptrl. If the layout declares another
   * class at either id, the cast made at lookup throws ClassCastException.
   */
  @NonNull
  public final PullableScrollView listLayout;

  @NonNull
  public final View packListAllEntry;

  @NonNull
  public final View packListEntry;

  @NonNull
  public final View packListType1Entry;

  @NonNull
  public final View packListType2Entry;

  @NonNull
  public final View packListType3Entry;

  @NonNull
  public final View queryPackEntry;

  @NonNull
  public final View queryPackShortcut;

  @NonNull
  public final PullToLoadMoreLayout refreshLayout;

  @NonNull
  public final View retryView;

  @NonNull
  public final View synDateEntry;

  @NonNull
  public final View uploadFailDot;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each argument is non-null when
   * stored.
   */
  private HomeBinding(@NonNull LinearLayout rootView, @NonNull View blackMarkEntry,
      @NonNull View blindDeliverEntry, @NonNull View contentView, @NonNull TextView countText1,
      @NonNull TextView countText2, @NonNull TextView countText3, @NonNull TextView countText4,
      @NonNull View emptyPackEntry, @NonNull TextView expressSendCountText,
      @NonNull View expressSendEntry, @NonNull View guideEntry, @NonNull View hiddenView,
      @NonNull View interceptDot, @NonNull View interceptEntry,
      @NonNull PullableScrollView listLayout, @NonNull View packListAllEntry,
      @NonNull View packListEntry, @NonNull View packListType1Entry,
      @NonNull View packListType2Entry, @NonNull View packListType3Entry,
      @NonNull View queryPackEntry, @NonNull View queryPackShortcut,
      @NonNull PullToLoadMoreLayout refreshLayout, @NonNull View retryView,
      @NonNull View synDateEntry, @NonNull View uploadFailDot) {
    this.rootView = rootView;
    this.blackMarkEntry = blackMarkEntry;
    this.blindDeliverEntry = blindDeliverEntry;
    this.contentView = contentView;
    this.countText1 = countText1;
    this.countText2 = countText2;
    this.countText3 = countText3;
    this.countText4 = countText4;
    this.emptyPackEntry = emptyPackEntry;
    this.expressSendCountText = expressSendCountText;
    this.expressSendEntry = expressSendEntry;
    this.guideEntry = guideEntry;
    this.hiddenView = hiddenView;
    this.interceptDot = interceptDot;
    this.interceptEntry = interceptEntry;
    this.listLayout = listLayout;
    this.packListAllEntry = packListAllEntry;
    this.packListEntry = packListEntry;
    this.packListType1Entry = packListType1Entry;
    this.packListType2Entry = packListType2Entry;
    this.packListType3Entry = packListType3Entry;
    this.queryPackEntry = queryPackEntry;
    this.queryPackShortcut = queryPackShortcut;
    this.refreshLayout = refreshLayout;
    this.retryView = retryView;
    this.synDateEntry = synDateEntry;
    this.uploadFailDot = uploadFailDot;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // addView is used instead of the inflater's own attach because attachToRoot true would return
    // parent. bind would then search and cast the parent instead of the fragment_home root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws naming the first one missing.
    int id;
    // The labeled block works as a forward jump: each failed lookup breaks out past the return. id
    // still holds the id that failed, and the code after the block turns it into a message.
    missingId: {
      // id is set before each lookup and the lookups run in this order, so if several ids are
      // absent only the first in this sequence is reported.
      id = R.id.tv_black_mark;
      View blackMarkEntry = rootView.findViewById(id);
      if (blackMarkEntry == null) {
        break missingId;
      }

      id = R.id.tv_blind_deliver;
      View blindDeliverEntry = rootView.findViewById(id);
      if (blindDeliverEntry == null) {
        break missingId;
      }

      id = R.id.ll_content;
      View contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.tv_count1;
      // Assigning to TextView casts the generic findViewById result. A view of another class at
      // tv_count1 throws ClassCastException instead of being reported as missing.
      TextView countText1 = rootView.findViewById(id);
      if (countText1 == null) {
        break missingId;
      }

      id = R.id.tv_count2;
      TextView countText2 = rootView.findViewById(id);
      if (countText2 == null) {
        break missingId;
      }

      id = R.id.tv_count3;
      TextView countText3 = rootView.findViewById(id);
      if (countText3 == null) {
        break missingId;
      }

      id = R.id.tv_count4;
      TextView countText4 = rootView.findViewById(id);
      if (countText4 == null) {
        break missingId;
      }

      id = R.id.tv_empty_pack;
      View emptyPackEntry = rootView.findViewById(id);
      if (emptyPackEntry == null) {
        break missingId;
      }

      id = R.id.tv_express_send_count;
      TextView expressSendCountText = rootView.findViewById(id);
      if (expressSendCountText == null) {
        break missingId;
      }

      id = R.id.ll_express_send;
      View expressSendEntry = rootView.findViewById(id);
      if (expressSendEntry == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      View guideEntry = rootView.findViewById(id);
      if (guideEntry == null) {
        break missingId;
      }

      id = R.id.view_hidden;
      View hiddenView = rootView.findViewById(id);
      if (hiddenView == null) {
        break missingId;
      }

      id = R.id.view_intercept_dot;
      View interceptDot = rootView.findViewById(id);
      if (interceptDot == null) {
        break missingId;
      }

      id = R.id.ll_intercept;
      View interceptEntry = rootView.findViewById(id);
      if (interceptEntry == null) {
        break missingId;
      }

      id = R.id.sv_content;
      // The cast to PullableScrollView happens at this assignment. A null result passes the cast
      // and is caught by the check below.
      PullableScrollView listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.tv_pack_list_all;
      View packListAllEntry = rootView.findViewById(id);
      if (packListAllEntry == null) {
        break missingId;
      }

      id = R.id.ll_pack_list;
      View packListEntry = rootView.findViewById(id);
      if (packListEntry == null) {
        break missingId;
      }

      id = R.id.ll_pack_list_type1;
      View packListType1Entry = rootView.findViewById(id);
      if (packListType1Entry == null) {
        break missingId;
      }

      id = R.id.ll_pack_list_type2;
      View packListType2Entry = rootView.findViewById(id);
      if (packListType2Entry == null) {
        break missingId;
      }

      id = R.id.ll_pack_list_type3;
      View packListType3Entry = rootView.findViewById(id);
      if (packListType3Entry == null) {
        break missingId;
      }

      id = R.id.tv_query_pack;
      View queryPackEntry = rootView.findViewById(id);
      if (queryPackEntry == null) {
        break missingId;
      }

      id = R.id.tv_query_pack_shortcut;
      View queryPackShortcut = rootView.findViewById(id);
      if (queryPackShortcut == null) {
        break missingId;
      }

      id = R.id.ptrl;
      // Same pattern for the custom pull-to-load class: wrong class throws at the cast, absence
      // breaks to the error.
      PullToLoadMoreLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.ll_retry;
      View retryView = rootView.findViewById(id);
      if (retryView == null) {
        break missingId;
      }

      id = R.id.ll_syn_date;
      View synDateEntry = rootView.findViewById(id);
      if (synDateEntry == null) {
        break missingId;
      }

      // Last lookup; getting past this check means all twenty-six views were found.
      id = R.id.view_upload_fail_dot;
      View uploadFailDot = rootView.findViewById(id);
      if (uploadFailDot == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A missing child is therefore reported
      // before a non-LinearLayout root would throw ClassCastException.
      return new HomeBinding((LinearLayout) rootView, blackMarkEntry, blindDeliverEntry,
          contentView, countText1, countText2, countText3, countText4, emptyPackEntry,
          expressSendCountText, expressSendEntry, guideEntry, hiddenView, interceptDot,
          interceptEntry, listLayout, packListAllEntry, packListEntry, packListType1Entry,
          packListType2Entry, packListType3Entry, queryPackEntry, queryPackShortcut, refreshLayout,
          retryView, synDateEntry, uploadFailDot);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name. For
    // example, if countText1 and countText2 were found but tv_count3 is absent, id holds
    // R.id.tv_count3 and the message ends with id/tv_count3. This local shares the label's name,
    // which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so a caller catching by type must catch that
    // class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

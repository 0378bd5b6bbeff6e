/*
 * Inflates or wraps the blind-delivery scan layout and resolves twelve child views in bind. bind
 * throws on the first missing view, and otherwise hands all twelve to the private constructor.
 * Both inflate overloads end in bind, so every binding instance holds the views found there, with
 * the root cast to LinearLayout. The views are looked up in a fixed order that matches the
 * constructor's parameters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;
import com.dorritix.hygj.camera.ViewfinderView;

/**
 * Binds activity_scan_blind_delivery: the camera preview for waybills, the blind delivery's free
 * compartments and buttons, and the card of the last parcel put in.
 */
public final class ActivityScanBlindDeliveryBinding {
  /**
   * Kept private and returned by getRoot; it is the same view that was inflated or passed in, not
   * a copy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SurfaceView previewSurface;

  @NonNull
  public final ViewfinderView viewfinder;

  @NonNull
  public final TextView gekouCountText;

  @NonNull
  public final Button endBlindButton;

  @NonNull
  public final Button chooseGroupButton;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final TextView cardMailNumText;

  @NonNull
  public final TextView cardCalleeText;

  @NonNull
  public final TextView cardGekouText;

  @NonNull
  public final TextView cardStatusText;

  @NonNull
  public final LinearLayout cardActionsLayout;

  /**
   * Only stores references, because all lookups and checks happen in bind, its sole caller.
   */
  private ActivityScanBlindDeliveryBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull SurfaceView previewSurface, @NonNull ViewfinderView viewfinder, @NonNull TextView gekouCountText, @NonNull Button endBlindButton, @NonNull Button chooseGroupButton, @NonNull LinearLayout cardLayout, @NonNull TextView cardMailNumText, @NonNull TextView cardCalleeText, @NonNull TextView cardGekouText, @NonNull TextView cardStatusText, @NonNull LinearLayout cardActionsLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.previewSurface = previewSurface;
    this.viewfinder = viewfinder;
    this.gekouCountText = gekouCountText;
    this.endBlindButton = endBlindButton;
    this.chooseGroupButton = chooseGroupButton;
    this.cardLayout = cardLayout;
    this.cardMailNumText = cardMailNumText;
    this.cardCalleeText = cardCalleeText;
    this.cardGekouText = cardGekouText;
    this.cardStatusText = cardStatusText;
    this.cardActionsLayout = cardActionsLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBlindDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBlindDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without adding the
    // view; the add below happens only on request.
    View root = inflater.inflate(R.layout.activity_scan_blind_delivery, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBlindDeliveryBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // id is assigned before each lookup, so breaking out of this block leaves it naming the view
    // that was missing. The checks run in the listed order, so if sv_preview and ll_card are both
    // missing only sv_preview is reported.
    missingId: {
      // findViewById searches rootView and its whole subtree, so these views may sit in nested
      // layouts.
      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.sv_preview;
      SurfaceView previewSurface = rootView.findViewById(id);
      if (previewSurface == null) {
        break missingId;
      }

      id = R.id.vv_viewfinder;
      ViewfinderView viewfinder = rootView.findViewById(id);
      if (viewfinder == null) {
        break missingId;
      }

      id = R.id.tv_gekou_count;
      TextView gekouCountText = rootView.findViewById(id);
      if (gekouCountText == null) {
        break missingId;
      }

      // If a view of another class has this id, the assignment throws ClassCastException instead
      // of breaking out of the block.
      id = R.id.btn_end_blind;
      Button endBlindButton = rootView.findViewById(id);
      if (endBlindButton == null) {
        break missingId;
      }

      id = R.id.btn_choose_group;
      Button chooseGroupButton = rootView.findViewById(id);
      if (chooseGroupButton == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.tv_card_mail_num;
      TextView cardMailNumText = rootView.findViewById(id);
      if (cardMailNumText == null) {
        break missingId;
      }

      id = R.id.tv_card_callee;
      TextView cardCalleeText = rootView.findViewById(id);
      if (cardCalleeText == null) {
        break missingId;
      }

      id = R.id.tv_card_gekou;
      TextView cardGekouText = rootView.findViewById(id);
      if (cardGekouText == null) {
        break missingId;
      }

      id = R.id.tv_card_status;
      TextView cardStatusText = rootView.findViewById(id);
      if (cardStatusText == null) {
        break missingId;
      }

      id = R.id.ll_card_actions;
      LinearLayout cardActionsLayout = rootView.findViewById(id);
      if (cardActionsLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the root cast throws ClassCastException
      // unless the root is a LinearLayout.
      return new ActivityScanBlindDeliveryBinding((LinearLayout) rootView, titleText, previewSurface, viewfinder, gekouCountText, endBlindButton, chooseGroupButton, cardLayout, cardMailNumText, cardCalleeText, cardGekouText, cardStatusText, cardActionsLayout);
    }
    // getResourceName returns the full package:type/entry name, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time as an exception, rather than as a null field found later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

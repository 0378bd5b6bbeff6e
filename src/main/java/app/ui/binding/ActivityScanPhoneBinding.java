/*
 * Gathers fifteen required child views of the activity_scan_phone layout, plus the root, into one
 * object of final fields. These include two camera-package view types and a SurfaceView. Both
 * inflate overloads create the tree from that layout and pass it to bind. bind walks every ID in
 * resource-name order and constructs the binding only when all were found, so no field of a
 * returned instance is null. Callers share the returned views with the tree itself; the binding
 * holds references and creates no views of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritix.hygj.R;
import com.dorritix.hygj.camera.ViewfinderView;
import com.dorritix.hygj.camera.ViewfinderViewWhite;

public final class ActivityScanPhoneBinding {
  /**
   * Exposed only through getRoot; it is the same object as the view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button getHidecalleeButton;

  /**
   * Looked up with findViewById like the other children. Because findViewById also checks the view
   * it is called on, this could be the root itself if the root carried this ID.
   */
  @NonNull
  public final ConstraintLayout scanPhoneLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView flashIcon;

  @NonNull
  public final LinearLayout noHidecalleeLayout;

  @NonNull
  public final LinearLayout scanHintLayout;

  @NonNull
  public final LinearLayout phoneInputLayout;

  @NonNull
  public final LinearLayout voiceRecognizerLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final SurfaceView previewSurface;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView mailNumText;

  /**
   * Bound as a plain View, so the view under this ID may be of any class without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ViewfinderView viewfinder;

  /**
   * A second viewfinder of a different custom type. Both it and the field above must be present
   * for bind to succeed.
   */
  @NonNull
  public final ViewfinderViewWhite whiteViewfinder;

  private ActivityScanPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button getHidecalleeButton, @NonNull ConstraintLayout scanPhoneLayout,
      @NonNull ImageView closeIcon, @NonNull ImageView flashIcon,
      @NonNull LinearLayout noHidecalleeLayout, @NonNull LinearLayout scanHintLayout,
      @NonNull LinearLayout phoneInputLayout, @NonNull LinearLayout voiceRecognizerLayout,
      @NonNull RelativeLayout titleBar, @NonNull SurfaceView previewSurface,
      @NonNull TextView companyText, @NonNull TextView mailNumText, @NonNull View divider,
      @NonNull ViewfinderView viewfinder, @NonNull ViewfinderViewWhite whiteViewfinder) {
    this.rootView = rootView;
    this.getHidecalleeButton = getHidecalleeButton;
    this.scanPhoneLayout = scanPhoneLayout;
    this.closeIcon = closeIcon;
    this.flashIcon = flashIcon;
    this.noHidecalleeLayout = noHidecalleeLayout;
    this.scanHintLayout = scanHintLayout;
    this.phoneInputLayout = phoneInputLayout;
    this.voiceRecognizerLayout = voiceRecognizerLayout;
    this.titleBar = titleBar;
    this.previewSurface = previewSurface;
    this.companyText = companyText;
    this.mailNumText = mailNumText;
    this.divider = divider;
    this.viewfinder = viewfinder;
    this.whiteViewfinder = whiteViewfinder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so nothing is attached and the root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachRoot false. The parent, if any, only supplies layout parameters,
    // and attaching is done manually below.
    View root = inflater.inflate(R.layout.activity_scan_phone, parent, false);
    // parent must be non-null when this is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanPhoneBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The labeled block is exited by break on the first null lookup, with id left at that ID.
    // There are fifteen checks from btn_get_hidecallee to vvo_draw. If, say, ll_scan_hint and
    // sv_preview were both missing, only ll_scan_hint would be reported, because it is checked
    // earlier.
    missingId: {
      id = R.id.btn_get_hidecallee;
      // The generic findViewById result is cast to the local's type at this assignment, so a view
      // with the right ID but the wrong class throws ClassCastException here.
      Button getHidecalleeButton = rootView.findViewById(id);
      if (getHidecalleeButton == null) {
        break missingId;
      }

      id = R.id.cl_scan_phone;
      ConstraintLayout scanPhoneLayout = rootView.findViewById(id);
      if (scanPhoneLayout == null) {
        break missingId;
      }

      id = R.id.iv_scan_phone_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_scan_phone_flash;
      ImageView flashIcon = rootView.findViewById(id);
      if (flashIcon == null) {
        break missingId;
      }

      id = R.id.ll_no_hidecallee;
      LinearLayout noHidecalleeLayout = rootView.findViewById(id);
      if (noHidecalleeLayout == null) {
        break missingId;
      }

      id = R.id.ll_scan_hint;
      LinearLayout scanHintLayout = rootView.findViewById(id);
      if (scanHintLayout == null) {
        break missingId;
      }

      id = R.id.ll_scan_phone_input;
      LinearLayout phoneInputLayout = rootView.findViewById(id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.ll_scan_phone_voice_recognizer;
      LinearLayout voiceRecognizerLayout = rootView.findViewById(id);
      if (voiceRecognizerLayout == null) {
        break missingId;
      }

      id = R.id.rl_scan_phone_title;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.sv_preview;
      SurfaceView previewSurface = rootView.findViewById(id);
      if (previewSurface == null) {
        break missingId;
      }

      id = R.id.tv_scan_phone_company;
      TextView companyText = rootView.findViewById(id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.tv_scan_phone_mail_num;
      TextView mailNumText = rootView.findViewById(id);
      if (mailNumText == null) {
        break missingId;
      }

      // The ID is literally view. Any view class is accepted because the local is typed as View.
      id = R.id.view;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.vv_viewfinder;
      ViewfinderView viewfinder = rootView.findViewById(id);
      if (viewfinder == null) {
        break missingId;
      }

      id = R.id.vvo_draw;
      // Last check in the order, so it is reported only when every earlier ID was found.
      ViewfinderViewWhite whiteViewfinder = rootView.findViewById(id);
      if (whiteViewfinder == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all fifteen lookups succeed, so a root
      // of another type fails with ClassCastException at this point.
      return new ActivityScanPhoneBinding((ConstraintLayout) rootView, getHidecalleeButton,
          scanPhoneLayout, closeIcon, flashIcon, noHidecalleeLayout, scanHintLayout,
          phoneInputLayout, voiceRecognizerLayout, titleBar, previewSurface, companyText,
          mailNumText, divider, viewfinder, whiteViewfinder);
    }
    // Produces a package:type/entry name, so a missing vvo_draw gives a message ending in
    // :id/vvo_draw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives the history query screen typed access to its views. bind casts the root to LinearLayout,
 * and the constructor finds each child by id and keeps it in a public final field. inflate builds
 * the layout, adds it to a parent only on request, then binds it. The fields form three groups:
 * the search row with its two tabs, the date and tip lines, and the result list with its count and
 * empty layout.
 */
package app.express.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of activity_query_history_pack: the waybill or phone tabs, the
 * month choice and the month's parcel list.
 */
public final class ActivityQueryHistoryPackBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final TextView tvMailNum;

  /**
   * Each tab label has its own line View in a separate field, so the two tabs' lines can be
   * changed independently.
   */
  @NonNull
  public final View lineMailNum;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final View linePhone;

  @NonNull
  public final EditText etQueryNum;

  @NonNull
  public final TextView btnScanCode;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final LinearLayout layoutList;

  @NonNull
  public final TextView tvListDate;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final RecyclerView rvPackList;

  @NonNull
  public final LinearLayout layoutEmpty;

  private ActivityQueryHistoryPackBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.layoutMain = rootView.findViewById(R.id.layout_main);
    this.tvMailNum = rootView.findViewById(R.id.tv_mail_num);
    this.lineMailNum = rootView.findViewById(R.id.line_mail_num);
    this.tvPhone = rootView.findViewById(R.id.tv_phone);
    this.linePhone = rootView.findViewById(R.id.line_phone);
    this.etQueryNum = rootView.findViewById(R.id.et_query_num);
    this.btnScanCode = rootView.findViewById(R.id.btn_scan_code);
    this.tvDate = rootView.findViewById(R.id.tv_date);
    this.tvTip = rootView.findViewById(R.id.tv_tip);
    this.layoutList = rootView.findViewById(R.id.layout_list);
    this.tvListDate = rootView.findViewById(R.id.tv_list_date);
    this.tvCount = rootView.findViewById(R.id.tv_count);
    this.rvPackList = rootView.findViewById(R.id.rv_pack_list);
    this.layoutEmpty = rootView.findViewById(R.id.layout_empty);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueryHistoryPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryHistoryPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The explicit addView does the attaching, so
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.activity_query_history_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQueryHistoryPackBinding bind(@NonNull View rootView) {
    return new ActivityQueryHistoryPackBinding((LinearLayout) rootView);
  }
}

/*
 * Gives typed access to a date header row in item_syndata_date: inflate builds the row unattached,
 * optionally adds it to a parent, and bind casts the root to LinearLayout before the constructor
 * looks up the date and count text views.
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

/**
 * Typed references to the views of item_syndata_date, the date header row of the upload list.
 */
public final class SyndataDateBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvCount;

  /**
   * Neither lookup is checked, so a layout without tv_date or tv_count leaves that field null.
   */
  private SyndataDateBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvDate = rootView.findViewById(R.id.tv_date);
    this.tvCount = rootView.findViewById(R.id.tv_count);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyndataDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_syndata_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyndataDateBinding bind(@NonNull View rootView) {
    return new SyndataDateBinding((LinearLayout) rootView);
  }
}

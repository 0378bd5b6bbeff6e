/*
 * Gives typed access to the four TextViews of one item_video_record row, whose root is a
 * LinearLayout. Unlike the other bindings in this package, the lookups happen inside the
 * constructor, and bind only casts the root and constructs.
 */
package app.express.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of item_video_record, one pickup record with its video state and
 * action.
 */
public final class VideoRecordItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView openTime;

  @NonNull
  public final TextView outWayName;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView actionButton;

  /**
   * Each findViewById result is stored as returned. A view of another class under one of these IDs
   * makes the assignment throw ClassCastException here.
   */
  private VideoRecordItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.openTime = rootView.findViewById(R.id.open_time);
    this.outWayName = rootView.findViewById(R.id.out_way_name);
    this.stateText = rootView.findViewById(R.id.state_text);
    this.actionButton = rootView.findViewById(R.id.action_button);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRecordItemBinding bind(@NonNull View rootView) {
    // The cast is the only check in bind. A root that is not a LinearLayout throws
    // ClassCastException before the constructor runs.
    return new VideoRecordItemBinding((LinearLayout) rootView);
  }
}

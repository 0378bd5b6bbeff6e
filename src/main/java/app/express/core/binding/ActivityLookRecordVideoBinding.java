/*
 * Binds the screen that lists pickup records with video. The constructor finds the content layout,
 * the list and the retry layout under a LinearLayout root. inflate creates and optionally attaches
 * the layout before binding it, and getRoot returns the root.
 */
package app.express.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of activity_look_record_video: the pickup records that have video
 * and the retry layout.
 */
public final class ActivityLookRecordVideoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Kept separate from contentLayout, so either one can be shown on its own.
   */
  @NonNull
  public final LinearLayout retryLayout;

  private ActivityLookRecordVideoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.contentLayout = rootView.findViewById(R.id.content_layout);
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
    this.retryLayout = rootView.findViewById(R.id.retry_layout);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLookRecordVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookRecordVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets the root's layout parameters; attaching happens in addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_look_record_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLookRecordVideoBinding bind(@NonNull View rootView) {
    return new ActivityLookRecordVideoBinding((LinearLayout) rootView);
  }
}

/*
 * Binds activity_play_video, whose root must be a FrameLayout. The constructor looks up the
 * TextureView, the play overlay with its icon, and the seek bar with its two time labels, once.
 * inflate creates the tree and passes it to bind. The binding keeps these references for its life.
 */
package app.express.core.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

/**
 * Typed references to the views of activity_play_video: the video surface, the play overlay and
 * the progress bar with its times.
 */
public final class PlayVideoBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final LinearLayout playOverlay;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTime;

  /**
   * None of the six lookups is checked for null, so an absent id leaves that field null and shows
   * up only at first use. A view whose type does not match its field throws ClassCastException
   * here.
   */
  private PlayVideoBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.textureView = rootView.findViewById(R.id.texture_view);
    this.playOverlay = rootView.findViewById(R.id.play_overlay);
    this.playIcon = rootView.findViewById(R.id.play_icon);
    this.currentTime = rootView.findViewById(R.id.current_time);
    this.seekBar = rootView.findViewById(R.id.seek_bar);
    this.totalTime = rootView.findViewById(R.id.total_time);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes give no layout params until it is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_play_video, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayVideoBinding bind(@NonNull View rootView) {
    // This cast is to FrameLayout, not LinearLayout; any other root type throws
    // ClassCastException.
    return new PlayVideoBinding((FrameLayout) rootView);
  }
}

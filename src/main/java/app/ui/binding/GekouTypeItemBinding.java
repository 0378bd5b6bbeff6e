/*
 * Binds a list-item layout with a RelativeLayout root to its LinearLayout llArea and TextView
 * tvType; inflation always goes through the three-argument inflate, which passes the new root to
 * bind for the id checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorritix.hygj.R;

public final class GekouTypeItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final TextView tvType;

  private GekouTypeItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llArea,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.llArea = llArea;
    this.tvType = tvType;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GekouTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this item's root; if attachToParent is true
    // the root is added by hand and parent must not be null.
    View root = inflater.inflate(R.layout.item_chose_gekou_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GekouTypeItemBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.ll_area;
      LinearLayout llArea = rootView.findViewById(id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the item layout's root is not a
      // RelativeLayout; it runs only after both lookups succeeded.
      return new GekouTypeItemBinding((RelativeLayout) rootView, llArea, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

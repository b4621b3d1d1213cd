/*
 * Binds the swipe_item layout, whose root is a SwipeLayout from the app's accordionswipelayout
 * package. The root is exposed twice, through getRoot and the swipeLayout field, and both refer to
 * one object. bind performs no child lookups.
 */
package app.databinding;


import com.velbetec.calrevio.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbetec.calrevio.accordionswipelayout.SwipeLayout;

public final class SwipeItemBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final SwipeLayout swipeLayout;

  private SwipeItemBinding(@NonNull SwipeLayout rootView, @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swipe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeItemBinding bind(@NonNull View rootView) {
    // A null root is the only case checked, because there is no child id to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast here and again for the rootView argument. A root that is not a SwipeLayout
    // throws a ClassCastException at this line.
    SwipeLayout swipeLayout = (SwipeLayout) rootView;

    return new SwipeItemBinding((SwipeLayout) rootView, swipeLayout);
  }
}

/*
 * Binds the web_page layout, whose root is a CoordinatorLayout with an AppBarLayout, a
 * MaterialToolbar, a Lottie animation view and a WebView below it. inflate and inflateWithParent
 * build the tree; bind resolves the four IDs in order and throws NullPointerException naming the
 * first one absent.
 */
package app.databinding;


import com.velbetec.calrevio.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebPageBinding implements ViewBinding {
  /**
   * Named root rather than rootView; it is set from the cast view in bind and returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * The layout IDs pb and wv arrive as parameters of those names and are stored as animationView
   * and webView.
   */
  private WebPageBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull LottieAnimationView pb, @NonNull MaterialToolbar toolbar, @NonNull WebView wv) {
    this.root = rootView;
    this.appBarLayout = appBarLayout;
    this.animationView = pb;
    this.toolbar = toolbar;
    this.webView = wv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to inflateWithParent. In this class the parent-taking form has its own name
    // instead of overloading inflate, so callers must use that name.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; false keeps the returned view the layout root.
    // Attaching with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so on a null result the error path below reports this exact
      // ID. The order is app_bar_layout, pb, toolbar, wv.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.pb;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wv;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast throws ClassCastException if the
      // layout's top element is not a CoordinatorLayout.
      return new WebPageBinding((CoordinatorLayout) rootView, appBarLayout, animationView, toolbar,
          webView);
    }
    // Converts the leftover id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives callers typed references to the views of the color_palette layout, so they don't look each
 * one up by ID. The layout has two LinearLayout containers and seventeen plain View children.
 * inflate builds the tree from R.layout.color_palette and hands its root to bind. bind looks up
 * every child ID in a fixed order and stops at the first ID it can't find, throwing a
 * NullPointerException that names it. Otherwise bind passes all found views to the private
 * constructor. Every reference is final and set once, so a binding only describes the single
 * inflated tree it was built from.
 */
package app.databinding;


import com.velbetec.calrevio.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ColorPaletteBinding implements ViewBinding {
  /**
   * Top of the inflated tree, obtained by casting the view given to bind rather than by an ID
   * lookup. A layout whose root is another type fails at that cast with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as LinearLayout: bind assigns the view found under constraintLayoutDark to this type, so
   * that view must be a LinearLayout or subclass, otherwise the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout constraintLayoutDark;

  @NonNull
  public final LinearLayout constraintLayoutLight;

  /**
   * This and the fields after it are typed as plain View, so any view class with the matching ID
   * satisfies bind. Code needing a specific widget type must cast.
   */
  @NonNull
  public final View cyanAlt;

  @NonNull
  public final View cyanSolid;

  @NonNull
  public final View cyanTranslucent;

  @NonNull
  public final View darkCyanSolid;

  @NonNull
  public final View darkCyanTranslucent;

  @NonNull
  public final View darkForegroundPrimary;

  @NonNull
  public final View darkForegroundSecondary;

  @NonNull
  public final View darkForegroundTertiary;

  @NonNull
  public final View darkShadePrimary;

  @NonNull
  public final View darkShadeSecondary;

  @NonNull
  public final View darkShadeTertiary;

  @NonNull
  public final View foregroundPrimary;

  @NonNull
  public final View foregroundSecondary;

  @NonNull
  public final View foregroundTertiary;

  @NonNull
  public final View shadePrimary;

  @NonNull
  public final View shadeSecondary;

  @NonNull
  public final View shadeTertiary;

  /**
   * Private, so instances only come from bind, which has already found every argument. It stores
   * the references and does no checks of its own.
   */
  private ColorPaletteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout constraintLayoutDark, @NonNull LinearLayout constraintLayoutLight,
      @NonNull View cyanAlt, @NonNull View cyanSolid, @NonNull View cyanTranslucent,
      @NonNull View darkCyanSolid, @NonNull View darkCyanTranslucent,
      @NonNull View darkForegroundPrimary, @NonNull View darkForegroundSecondary,
      @NonNull View darkForegroundTertiary, @NonNull View darkShadePrimary,
      @NonNull View darkShadeSecondary, @NonNull View darkShadeTertiary,
      @NonNull View foregroundPrimary, @NonNull View foregroundSecondary,
      @NonNull View foregroundTertiary, @NonNull View shadePrimary, @NonNull View shadeSecondary,
      @NonNull View shadeTertiary) {
    this.rootView = rootView;
    this.constraintLayoutDark = constraintLayoutDark;
    this.constraintLayoutLight = constraintLayoutLight;
    this.cyanAlt = cyanAlt;
    this.cyanSolid = cyanSolid;
    this.cyanTranslucent = cyanTranslucent;
    this.darkCyanSolid = darkCyanSolid;
    this.darkCyanTranslucent = darkCyanTranslucent;
    this.darkForegroundPrimary = darkForegroundPrimary;
    this.darkForegroundSecondary = darkForegroundSecondary;
    this.darkForegroundTertiary = darkForegroundTertiary;
    this.darkShadePrimary = darkShadePrimary;
    this.darkShadeSecondary = darkShadeSecondary;
    this.darkShadeTertiary = darkShadeTertiary;
    this.foregroundPrimary = foregroundPrimary;
    this.foregroundSecondary = foregroundSecondary;
    this.foregroundTertiary = foregroundTertiary;
    this.shadePrimary = shadePrimary;
    this.shadeSecondary = shadeSecondary;
    this.shadeTertiary = shadeTertiary;
  }

  /**
   * Returns the root passed to bind, narrowed from ViewBinding's View return type to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent form: the root gets no layout params from a parent and is not attached. The caller
   * must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ColorPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root's layout params are generated for that parent;
   * attaching is done separately with addView. If attachToParent is true, parent must be non-null,
   * or addView throws NullPointerException.
   */
  @NonNull
  public static ColorPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own root instead of parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.color_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing-ID failure leaves the root already added to parent.
    return bind(root);
  }

  /**
   * id is overwritten before every lookup, so when a lookup returns null and the block is left, id
   * still holds the ID that was missing. Example: if cyanAlt is absent, the two container lookups
   * succeed, id becomes R.id.cyanAlt, the null check breaks out, and the exception names that
   * resource.
   */
  @NonNull
  public static ColorPaletteBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null check jumps past the return to the shared error path below. Control
    // reaches that path only through a break, because the block ends in a return.
    missingId: {
      id = R.id.constraintLayoutDark;
      LinearLayout constraintLayoutDark = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutDark == null) {
        break missingId;
      }

      id = R.id.constraintLayoutLight;
      LinearLayout constraintLayoutLight = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutLight == null) {
        break missingId;
      }

      id = R.id.cyanAlt;
      View cyanAlt = ViewBindings.findChildViewById(rootView, id);
      if (cyanAlt == null) {
        break missingId;
      }

      id = R.id.cyanSolid;
      View cyanSolid = ViewBindings.findChildViewById(rootView, id);
      if (cyanSolid == null) {
        break missingId;
      }

      id = R.id.cyanTranslucent;
      View cyanTranslucent = ViewBindings.findChildViewById(rootView, id);
      if (cyanTranslucent == null) {
        break missingId;
      }

      id = R.id.darkCyanSolid;
      View darkCyanSolid = ViewBindings.findChildViewById(rootView, id);
      if (darkCyanSolid == null) {
        break missingId;
      }

      id = R.id.darkCyanTranslucent;
      View darkCyanTranslucent = ViewBindings.findChildViewById(rootView, id);
      if (darkCyanTranslucent == null) {
        break missingId;
      }

      id = R.id.darkForegroundPrimary;
      View darkForegroundPrimary = ViewBindings.findChildViewById(rootView, id);
      if (darkForegroundPrimary == null) {
        break missingId;
      }

      id = R.id.darkForegroundSecondary;
      View darkForegroundSecondary = ViewBindings.findChildViewById(rootView, id);
      if (darkForegroundSecondary == null) {
        break missingId;
      }

      id = R.id.darkForegroundTertiary;
      View darkForegroundTertiary = ViewBindings.findChildViewById(rootView, id);
      if (darkForegroundTertiary == null) {
        break missingId;
      }

      id = R.id.darkShadePrimary;
      View darkShadePrimary = ViewBindings.findChildViewById(rootView, id);
      if (darkShadePrimary == null) {
        break missingId;
      }

      id = R.id.darkShadeSecondary;
      View darkShadeSecondary = ViewBindings.findChildViewById(rootView, id);
      if (darkShadeSecondary == null) {
        break missingId;
      }

      id = R.id.darkShadeTertiary;
      View darkShadeTertiary = ViewBindings.findChildViewById(rootView, id);
      if (darkShadeTertiary == null) {
        break missingId;
      }

      id = R.id.foregroundPrimary;
      View foregroundPrimary = ViewBindings.findChildViewById(rootView, id);
      if (foregroundPrimary == null) {
        break missingId;
      }

      id = R.id.foregroundSecondary;
      View foregroundSecondary = ViewBindings.findChildViewById(rootView, id);
      if (foregroundSecondary == null) {
        break missingId;
      }

      id = R.id.foregroundTertiary;
      View foregroundTertiary = ViewBindings.findChildViewById(rootView, id);
      if (foregroundTertiary == null) {
        break missingId;
      }

      id = R.id.shadePrimary;
      View shadePrimary = ViewBindings.findChildViewById(rootView, id);
      if (shadePrimary == null) {
        break missingId;
      }

      id = R.id.shadeSecondary;
      View shadeSecondary = ViewBindings.findChildViewById(rootView, id);
      if (shadeSecondary == null) {
        break missingId;
      }

      id = R.id.shadeTertiary;
      View shadeTertiary = ViewBindings.findChildViewById(rootView, id);
      if (shadeTertiary == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast assumes the layout's top-level
      // element is a ConstraintLayout.
      return new ColorPaletteBinding((ConstraintLayout) rootView, constraintLayoutDark,
          constraintLayoutLight, cyanAlt, cyanSolid, cyanTranslucent, darkCyanSolid,
          darkCyanTranslucent, darkForegroundPrimary, darkForegroundSecondary,
          darkForegroundTertiary, darkShadePrimary, darkShadeSecondary, darkShadeTertiary,
          foregroundPrimary, foregroundSecondary, foregroundTertiary, shadePrimary, shadeSecondary,
          shadeTertiary);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the missing view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

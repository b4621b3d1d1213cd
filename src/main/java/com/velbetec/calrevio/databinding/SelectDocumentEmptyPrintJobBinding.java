/*
 * Binds the select_document_empty_print_job layout, giving direct access to two description text
 * views, an empty-list text view and an image. Instances come only from bind, which the inflate
 * overloads call on the freshly inflated root. bind resolves all four children in order and throws
 * a NullPointerException naming the first id it could not find. The root has no public field of
 * its own and is reached through getRoot.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

public final class SelectDocumentEmptyPrintJobBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionCalrevioBlue;

  @NonNull
  public final TextView emptyPrintjoblist;

  @NonNull
  public final ImageView image;

  private SelectDocumentEmptyPrintJobBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView descriptionCalrevioBlue,
      @NonNull TextView emptyPrintjoblist, @NonNull ImageView image) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionCalrevioBlue = descriptionCalrevioBlue;
    this.emptyPrintjoblist = emptyPrintjoblist;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDocumentEmptyPrintJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDocumentEmptyPrintJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, which bind expects. The parent only
    // supplies layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.select_document_empty_print_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDocumentEmptyPrintJobBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      // If the root is not a ViewGroup, ViewBindings.findChildViewById finds nothing, so
      // description is the first id reported.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_calrevio_blue;
      TextView descriptionCalrevioBlue = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCalrevioBlue == null) {
        break missingId;
      }

      id = R.id.empty_printjoblist;
      TextView emptyPrintjoblist = ViewBindings.findChildViewById(rootView, id);
      if (emptyPrintjoblist == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed, so a non-ConstraintLayout root
      // that contains every child fails with ClassCastException at this point.
      return new SelectDocumentEmptyPrintJobBinding((ConstraintLayout) rootView, description,
          descriptionCalrevioBlue, emptyPrintjoblist, image);
    }
    // A missing R.id.image, for instance, yields a message ending in ":id/image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

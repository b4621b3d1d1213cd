/*
 * Maps the activity_journal layout to a holder exposing its ConstraintLayout root, a progress bar,
 * a RecyclerView and a toolbar. inflate creates the layout and hands the root to bind. bind looks
 * up the three children in that order and throws a NullPointerException naming the first ID it
 * cannot find; otherwise it builds the holder.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velbetec.calrevio.R;

public final class ActivityJournalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbJournal;

  @NonNull
  public final RecyclerView rvJournal;

  @NonNull
  public final MaterialToolbar toolbarJournal;

  private ActivityJournalBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar pbJournal,
      @NonNull RecyclerView rvJournal, @NonNull MaterialToolbar toolbarJournal) {
    this.rootView = rootView;
    this.pbJournal = pbJournal;
    this.rvJournal = rvJournal;
    this.toolbarJournal = toolbarJournal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJournalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJournalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root itself; the following step attaches it only
    // when asked and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_journal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJournalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Example: if pb_journal is found but rv_journal is not, id holds R.id.rv_journal at the
      // break, so the message names rv_journal and toolbar_journal is never looked up.
      id = R.id.pb_journal;
      ProgressBar pbJournal = ViewBindings.findChildViewById(rootView, id);
      if (pbJournal == null) {
        break missingId;
      }

      id = R.id.rv_journal;
      RecyclerView rvJournal = ViewBindings.findChildViewById(rootView, id);
      if (rvJournal == null) {
        break missingId;
      }

      id = R.id.toolbar_journal;
      MaterialToolbar toolbarJournal = ViewBindings.findChildViewById(rootView, id);
      if (toolbarJournal == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new ActivityJournalBinding((ConstraintLayout) rootView, pbJournal, rvJournal,
          toolbarJournal);
    }
    // Resolves the ID that failed into its package:type/entry name so the exception points at the
    // layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

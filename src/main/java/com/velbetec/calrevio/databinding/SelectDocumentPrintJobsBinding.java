/*
 * Binds the select_document_print_jobs layout, exposing a linear layout, a recycler view and a
 * text view under a ConstraintLayout root. The inflate overloads create the layout and delegate to
 * bind. bind checks for each child and throws a NullPointerException naming the first absent id.
 * Only the view references are held here; the recycler view is not configured.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

public final class SelectDocumentPrintJobsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llSeeAllPrintJobs;

  @NonNull
  public final RecyclerView rvJournalPick;

  @NonNull
  public final TextView textView;

  private SelectDocumentPrintJobsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llSeeAllPrintJobs, @NonNull RecyclerView rvJournalPick,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.llSeeAllPrintJobs = llSeeAllPrintJobs;
    this.rvJournalPick = rvJournalPick;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDocumentPrintJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDocumentPrintJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent. The parent, if
    // given, only provides layout params until it is attached below.
    View root = inflater.inflate(R.layout.select_document_print_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDocumentPrintJobsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the exception names the view whose check failed.
    int id;
    missingId: {
      // Checked in this order, a layout missing both ll_see_all_print_jobs and textView reports
      // ll_see_all_print_jobs.
      id = R.id.ll_see_all_print_jobs;
      LinearLayout llSeeAllPrintJobs = ViewBindings.findChildViewById(rootView, id);
      if (llSeeAllPrintJobs == null) {
        break missingId;
      }

      id = R.id.rv_journal_pick;
      RecyclerView rvJournalPick = ViewBindings.findChildViewById(rootView, id);
      if (rvJournalPick == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type surfaces as
      // ClassCastException here.
      return new SelectDocumentPrintJobsBinding((ConstraintLayout) rootView, llSeeAllPrintJobs,
          rvJournalPick, textView);
    }
    // Converts the int id to a name such as one ending in ":id/rv_journal_pick" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

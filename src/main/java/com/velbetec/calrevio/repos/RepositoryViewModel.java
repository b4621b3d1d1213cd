/*
 * A ViewModel that is also a CoroutineScope. Coroutines launched on it run on the Default
 * dispatcher under one Job, which is cancelled when the ViewModel is cleared.
 */
package com.velbetec.calrevio.repos;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

@StabilityInferred(parameters = 0)
public class RepositoryViewModel extends ViewModel implements CoroutineScope {
  public static final int $stable = 8;
  @NonNull
  private CompletableJob scope = JobKt.Job(null);

  @Override
  @NonNull
  public CoroutineContext getCoroutineContext() {
    return this.scope.plus(Dispatchers.getDefault());
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    // Cancelling the parent job cancels all its children, and any later launch on this scope
    // starts already cancelled.
    this.scope.cancel(null);
  }
}

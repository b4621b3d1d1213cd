/*
 * A CoroutineScope whose coroutines run on the Default dispatcher under one parent Job, created
 * along with the object.
 */
package com.velbetec.calrevio.repos;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

@StabilityInferred(parameters = 0)
public class RepositoryScope implements CoroutineScope {
  public static final int $stable = 8;
  @NonNull
  private CompletableJob scope = JobKt.Job(null);

  @Override
  @NonNull
  public CoroutineContext getCoroutineContext() {
    // Each call builds a new context but reuses the same job, so cancelling that job would stop
    // every coroutine launched here.
    return this.scope.plus(Dispatchers.getDefault());
  }
}

package com.velbetec.calrevio.repos;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.O0_2;
import kotlinx.coroutines.R0_2;
import kotlinx.coroutines.l0_2;

/**
 * A plain CoroutineScope for repositories; the context is rebuilt from scope and l0_2.a() on every
 * call.
 */
@StabilityInferred(parameters = 0)
public class RepositoryScope implements CoroutineScope {
  public static final int $stable = 8;
  @w5.l_2
  private O0_2 scope = R0_2.c(null, 1, null);

  @Override
  @w5.l_2
  public CoroutineContext getCoroutineContext() {
    // Every launch in this scope shares the one scope field, so anything done to that field
    // reaches all of them.
    return this.scope.O(l0_2.a());
  }
}

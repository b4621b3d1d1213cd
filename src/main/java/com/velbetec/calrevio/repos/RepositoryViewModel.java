package com.velbetec.calrevio.repos;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.O0_2;
import kotlinx.coroutines.R0_2;
import kotlinx.coroutines.l0_2;

/**
 * A ViewModel that is also its own CoroutineScope, so coroutines started from it share the scope
 * field.
 */
@StabilityInferred(parameters = 0)
public class RepositoryViewModel extends ViewModel implements CoroutineScope {
  public static final int $stable = 8;
  @w5.l_2
  private O0_2 scope = R0_2.c(null, 1, null);

  @Override
  @w5.l_2
  public CoroutineContext getCoroutineContext() {
    return this.scope.O(l0_2.a());
  }

  @Override
  protected void j() {
    super.j();
    O0_2.a_2.b(this.scope, null, 1, null);
  }
}

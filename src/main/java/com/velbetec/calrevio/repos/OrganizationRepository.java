package com.velbetec.calrevio.repos;

import calrevio.state.TokenState;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

/**
 * Token requests (authorization code, organization switch); the result and error streams share the
 * TokenState type.
 */
public interface OrganizationRepository {

  @NonNull
  MutableLiveData<TokenState> observeSuccessResult();

  @NonNull
  MutableLiveData<TokenState> observeErrorResult();

  void gettingAccessToken(@NonNull String uniqueId, @NonNull String redirectUrl, @NonNull String codeVerifier);

  /**
   * Both uniqueId and organizationId are NonNull.
   */
  void switchOrganization(@NonNull String uniqueId, @NonNull String organizationId);

}

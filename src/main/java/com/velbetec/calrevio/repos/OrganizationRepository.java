package com.velbetec.calrevio.repos;

import calrevio.state.TokenState;

import androidx.lifecycle.MutableLiveData;

/**
 * Current-organization and organization-list streams share the TokenState type.
 */
public interface OrganizationRepository {

  @w5.l_2
  MutableLiveData<TokenState> observeCurrentOrganization();

  @w5.l_2
  MutableLiveData<TokenState> observeOrganizations();

  void updateOrganization(@w5.l_2 String imageData, @w5.l_2 String orientation, @w5.l_2 String page);

  /**
   * Both organization and data are l_2.
   */
  void switchOrganization(@w5.l_2 String organization, @w5.l_2 String data);

}

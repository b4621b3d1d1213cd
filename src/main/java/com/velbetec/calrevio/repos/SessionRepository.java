package com.velbetec.calrevio.repos;

import calrevio.state.ResultState;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.velbetec.calrevio.authentication.AuthenticationActivity;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter;

/**
 * Session, login and token operations for the signed-in user, observed through ResultState.
 */
public interface SessionRepository {

  @w5.l_2
  MutableLiveData<ResultState> observeSession();

  @w5.l_2
  MutableLiveData<ResultState> observeUser();

  void setEmail(@w5.l_2 String email);

  /**
   * provider and flow are nested types of Session.Companion and AuthenticationActivity.Companion,
   * which ties callers to both.
   */
  void loginWithCallback(@w5.l_2 String email, @w5.l_2 Session.Companion.SocialProvider provider, @w5.l_2 String callback, @w5.l_2 AuthenticationActivity.Companion.SignInFlow flow);

  void logout();

  boolean isAuthenticated();

  @w5.l_2
  Session.Companion.UiMode getCurrentUser();

  boolean hasPendingLogin();

  void refreshSession();

  void setLoginState(@w5.l_2 Session.Companion.UiMode state);

  void registerWithCallback(@w5.l_2 String email, @w5.l_2 String password, @w5.l_2 String policy, @w5.l_2 AuthenticationActivity.Companion.SignInFlow flow);

  void setLoginHint(@w5.l_2 String hint);

  void loginWithProvider(@w5.l_2 String email, @w5.l_2 Session.Companion.SocialProvider provider, @w5.l_2 String password);

  void setAccessToken(@w5.l_2 String token);

  void setSessionData(@w5.l_2 String isNightMode, @w5.l_2 String nightMode);

  void saveSession(@w5.l_2 String printerId);

  void getOrganizationById(@w5.l_2 String id);

  void setRefreshToken(@w5.l_2 String token);

  /**
   * Nine parameters, mostly String; several carry m_2 and can be swapped without a compile error,
   * so order must be matched by hand.
   */
  void registerAccount(@w5.l_2 String email,
                       @w5.l_2 String password,
                       @w5.l_2 String newUserId,
                       @w5.m_2 String locale,
                       boolean languageTag,
                       @w5.m_2 String first,
                       @w5.m_2 String last,
                       @w5.l_2 String verificationToken,
                       @w5.m_2 String userId);

  /**
   * Kept apart from isSessionValid and isAuthenticated; each is its own check in this contract.
   */
  boolean isTokenExpired();

  void setUserId(@w5.l_2 String id);

  void clearPrinterCache(@w5.l_2 Context context, @w5.l_2 WifiPrinter printer);

  void clearToken(@w5.l_2 String token);

  boolean isOnline();

  boolean isSessionValid();

  void updateProfile(@w5.l_2 String first, @w5.l_2 String last, @w5.l_2 String imageData);

}

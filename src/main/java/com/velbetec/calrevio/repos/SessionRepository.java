/*
 * Declares the account and session contract: password and social login, sign-up steps, logout,
 * user and organization lookups, UI mode, a few feature checks, and two support-email actions.
 * Every method that takes a uniqueId returns void. Error events and user events come out as two
 * ResultState streams, while the boolean checks and getUiMode answer directly.
 */
package com.velbetec.calrevio.repos;

import calrevio.state.ResultState;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.velbetec.calrevio.authentication.AuthenticationActivity;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter;

public interface SessionRepository {

  /**
   * Both streams are MutableLiveData, so holders can post to them as well as observe.
   */
  @NonNull
  MutableLiveData<ResultState> observeErrorEvents();

  @NonNull
  MutableLiveData<ResultState> observeUserEvents();

  void logoutUser(@NonNull String uniqueId);

  /**
   * provider and flow are nested types of InitRepoImpl.Companion and AuthenticationActivity.Companion,
   * which ties callers to both.
   */
  void loginUserSocial(@NonNull String uniqueId, @NonNull InitRepoImpl.Companion.SocialProvider provider, @NonNull String token, @NonNull AuthenticationActivity.Companion.SignInFlow signInFlow);

  void resetStates();

  boolean isUserLoggedIn();

  @NonNull
  InitRepoImpl.Companion.UiMode getUiMode();

  /**
   * isUserLoggedIn, isPrintLaterAvailable, isUserVerified and isPullPrintingEnabled are direct
   * checks that take no uniqueId.
   */
  boolean isPrintLaterAvailable();

  void sendReportIssueSupportEmail();

  void setUiMode(@NonNull InitRepoImpl.Companion.UiMode uiMode);

  /**
   * signUp takes the same three strings, but loginUser also needs a SignInFlow; likewise
   * signUpSocial has no flow argument while loginUserSocial does.
   */
  void loginUser(@NonNull String uniqueId, @NonNull String username, @NonNull String password, @NonNull AuthenticationActivity.Companion.SignInFlow signInFlow);

  void getUserById(@NonNull String uniqueId);

  void signUpSocial(@NonNull String uniqueId, @NonNull InitRepoImpl.Companion.SocialProvider provider, @NonNull String token);

  void getUserFromBackend(@NonNull String uniqueId);

  void getCustomerBitmap(@NonNull String uniqueId, @NonNull String url);

  void getOrganizations(@NonNull String uniqueId);

  void getOrganizationById(@NonNull String uniqueId);

  void initUser(@NonNull String uniqueId);

  /**
   * Nine parameters, mostly String; several are Nullable and can be swapped without a compile error,
   * so order must be matched by hand.
   */
  void completeSignUp(@NonNull String uniqueId,
                      @NonNull String firstName,
                      @NonNull String lastName,
                      @Nullable String organizationName,
                      boolean isPrivate,
                      @Nullable String phoneNumber,
                      @Nullable String industry,
                      @NonNull String country,
                      @Nullable String state);

  boolean isUserVerified();

  void refreshCurrentOrganisationInfo(@NonNull String uniqueId);

  /**
   * The only method here that needs an Android Context, passed along with the printer it concerns.
   */
  void sendDriverRequestSupportEmail(@NonNull Context context, @NonNull WifiPrinter wifiPrinter);

  void getSignUpPolicy(@NonNull String uniqueId);

  boolean isPullPrintingEnabled();

  void signUp(@NonNull String uniqueId, @NonNull String username, @NonNull String password);

}

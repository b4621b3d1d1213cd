/*
 * Holds four composable lambdas that each render one Text from a string resource; the first two
 * show verifying_mail_address and the last two show verify_hint_header_text.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velbetec.calrevio.R

object SignUpLogInScreenSingletons {
  /**
   * Each lambda is stored as a val, so it is created once with the object.
   */
  val lambda1Content: @Composable () -> Unit = {
      Text(text = stringResource(id = R.string.verifying_mail_address))
  }

  val lambda2Content: @Composable () -> Unit = {
      Text(text = stringResource(id = R.string.verifying_mail_address))
  }

  val lambda3Content: @Composable () -> Unit = {
      Text(text = stringResource(id = R.string.verify_hint_header_text))
  }

  val lambda4Content: @Composable () -> Unit = {
      Text(text = stringResource(id = R.string.verify_hint_header_text))
  }
}

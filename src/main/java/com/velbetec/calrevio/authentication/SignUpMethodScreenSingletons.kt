/*
 * Supplies two prebuilt composable lambdas. cardLambdaContent renders one centered message line
 * and takes a ColumnScope receiver, so it can only be invoked inside such a scope. lambda2Content
 * layers a banner image under a column holding a top bar, a welcome message, a mail icon and
 * SignUpMethodScreen, each given empty callbacks.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velbetec.calrevio.R
import com.velbetec.calrevio.customui.TopAppBarOverview
import com.velbetec.calrevio.theme.ThemeColors
import com.velbetec.calrevio.theme.bodyMedium

object SignUpMethodScreenSingletons {
  /**
   * Background comes before padding in the modifier chain, so the white fill also covers the 13 dp
   * gap above the text.
   */
  val cardLambdaContent: @Composable ColumnScope.() -> Unit = {
      Text(
          modifier = Modifier
              .fillMaxWidth()
              .background(Color.White)
              .padding(top = 13.dp),
          text = stringResource(R.string.verification_email_msg),
          color = ThemeColors.Fog,
          textAlign = TextAlign.Center,
          style = bodyMedium
      )
  }

  val lambda2Content: @Composable () -> Unit = {

          Box(
              contentAlignment = Alignment.Center
          ) {
              // ContentScale.Fit scales the banner to fit inside the Box while keeping its aspect
              // ratio, so nothing is cropped; a null description leaves it unannounced to screen
              // readers.
              Image(
                  modifier = Modifier.fillMaxSize(),
                  painter = painterResource(id = R.drawable.printer_banner_img),
                  contentDescription = null,
                  contentScale = ContentScale.Fit
              )

              Column(
                  verticalArrangement = Arrangement.Top,
                  horizontalAlignment = Alignment.CenterHorizontally
              ) {

                  // The title is empty and navigateUp is an empty lambda, so the back callback
                  // passed here does nothing.
                  TopAppBarOverview(
                      titleColor = Color.White,
                      title = "",
                      iconRes = R.drawable.arrow_left,
                      iconTint = ThemeColors.Fog,
                      navigateUp = {}
                  )

                  // The 16 dp horizontal inset applies to the message, the icon and
                  // SignUpMethodScreen, but not to the top bar above them.
                  Column(
                      modifier = Modifier.padding(horizontal = 16.dp),
                      verticalArrangement = Arrangement.Top,
                      horizontalAlignment = Alignment.CenterHorizontally
                  ) {

                      // fillMaxWidth gives the Text the full width, which TextAlign.Center needs
                      // in order to center the message across the column.
                      Text(
                          modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                          text = stringResource(R.string.db_welcome_msg),
                          color = ThemeColors.Fog,
                          textAlign = TextAlign.Center,
                          style = bodyMedium
                      )

                      Image(
                          modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                          painter = painterResource(id = R.drawable.mail),
                          contentDescription = stringResource(id = R.string.e_mail_input)
                      )

                      // nextClicked is an empty lambda, so the callback this screen receives has
                      // no effect.
                      SignUpMethodScreen(
                          nextClicked = {}
                      )
                  }
              }
          }
  }

}

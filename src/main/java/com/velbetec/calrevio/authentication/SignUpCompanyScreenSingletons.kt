/*
 * Holds fixed composable lambdas for the company sign-up screen: label texts for its input fields,
 * a centred terms line, and a whole-screen layout that wraps SignUpCompanyScreen. Each val lives
 * in a single object and captures no state, so every use shares one lambda instance.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import com.velbetec.calrevio.theme.titleMedium

internal object SignUpCompanyScreenSingletons {
	/**
	 * Pairs 1/2, 3/4, 5/6 and 7/8 each draw the same hint string, so either member of a pair gives
	 * identical output.
	 */
	val lambda1: @Composable (() -> Unit) = @Composable {
		Text(
			text = stringResource(R.string.hint_first_name),
		)
	}

	val lambda2: @Composable (() -> Unit) = @Composable {
		Text(
			text = stringResource(R.string.hint_first_name),
		)
	}

	val lambda3: @Composable (() -> Unit) = @Composable {
		Text(
			text = stringResource(R.string.hint_last_name),
		)
	}

	val lambda4: @Composable (() -> Unit) = @Composable {
		Text(
			text = stringResource(R.string.hint_last_name),
		)
	}

	val lambda5: @Composable (() -> Unit) = @Composable {
		Text(
			text = stringResource(R.string.hint_email_input_hint),
		)
	}

	val lambda6: @Composable (() -> Unit) = @Composable {
		Text(
			text = stringResource(R.string.hint_email_input_hint),
		)
	}

	val lambda7: @Composable (() -> Unit) = @Composable {
		Text(
			text = stringResource(R.string.hint_password),
		)
	}

	val lambda8: @Composable (() -> Unit) = @Composable {
		Text(
			text = stringResource(R.string.hint_password),
		)
	}

	/**
	 * The confirm-password, company-name and job-title hints each have only one lambda.
	 */
	val lambda9: @Composable (() -> Unit) = @Composable {
		Text(
			text = stringResource(R.string.hint_confirm_password),
		)
	}

	val lambda10: @Composable (() -> Unit) = @Composable {
		Text(
			text = stringResource(R.string.hint_company_name),
		)
	}

	val lambda11: @Composable (() -> Unit) = @Composable {
		Text(
			text = stringResource(R.string.input_hint_jobtitle),
		)
	}

	/**
	 * The ColumnScope receiver lets this lambda be passed as column content. The text spans the
	 * full width, so TextAlign.Center centres it across the column.
	 */
	val lambda12: @Composable (ColumnScope.() -> Unit) = @Composable {
		Text(
			modifier = Modifier.fillMaxWidth().background(Color.Transparent).padding(top = 13.dp),
			text = stringResource(R.string.text_accept_terms_in),
			color = ThemeColors.Fog,
			style = titleMedium,
			textAlign = TextAlign.Center,
		)

	}

	val lambda13: @Composable (() -> Unit) = @Composable {
		// Box draws its children in order, so the image sits behind the column. FillBounds
		// stretches it to the box size without keeping its aspect ratio.
		Box {
			Image(
				painter = painterResource(id = R.drawable.bg_top_pic),
				contentDescription = null,
				modifier = Modifier.fillMaxSize(),
				contentScale = ContentScale.FillBounds,
			)
			Column {
				// The title is empty and the click lambda does nothing, so the back arrow is shown
				// but tapping it has no effect.
				TopAppBarOverview(
					Color.Transparent,
					title = "",
					iconRes = com.velbetec.calrevio.R.drawable.ic_arrow_back,
					iconTint = ThemeColors.Fog,
				) { }
				Column(modifier = Modifier.padding(horizontal = 16.dp)) {
					Text(
						modifier = Modifier
							.fillMaxWidth()
							.padding(top = 16.dp),
						text = stringResource(R.string.manage_your_printers_with_your_private_printer_server),
						color = ThemeColors.Fog,
						style = titleMedium,
						textAlign = TextAlign.Center,
					)
					// Unlike the background image, which has a null description, the logo has a
					// content description, so accessibility services announce it.
					Image(
						modifier = Modifier
							.fillMaxWidth()
							.padding(top = 16.dp),
						painter = painterResource(id = R.drawable.top_calrevio_logo),
						contentDescription = stringResource(id = R.string.logo_of_calrevio),
					)

					// Both callbacks are empty, so sign-up and terms taps do nothing in this
					// layout.
					SignUpCompanyScreen(
						signUpClicked = { },
						termsAndConditionsClicked = {},
					)
				}

			}
		}
	}

}

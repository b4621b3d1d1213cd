/*
 * Draws a single-line text entry inside a bordered 56dp card whose hint floats above the text once
 * the field has focus or content, and a preview that shows it next to a password field. The
 * composable keeps two pieces of remembered state, the current text and whether the input has
 * focus. Each recomposition reads both to choose the hint's position, size and color and to decide
 * whether a trailing status icon appears. Typed text is stored only in that local state.
 */
package com.velbetec.calrevio.customui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.velbetec.calrevio.R
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.errorContainerColor
import com.velbetec.calrevio.theme.onErrorContainerColor
import com.velbetec.calrevio.theme.outlineColor
import com.velbetec.calrevio.theme.outlineVariantColor
import com.velbetec.calrevio.theme.surfaceContainerHighestColor

@Composable
fun CCalrevioEditText(hint: String, initialTextValue: String) {

    // remember has no key here, so initialTextValue is read only on first composition, and a
    // different value passed later does not replace what is already held.
    var text by remember { mutableStateOf(initialTextValue) }
    // Set from the BasicTextField's onFocusChanged callback, and read by the hint style, the hint
    // padding and the icon choice.
    var isFocused by remember { mutableStateOf(false) }

    // The 56dp height has to hold both layers: the small hint sits 8dp from the top, and the input
    // starts at 24dp.
    Card (
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, surfaceContainerHighestColor)
    ) {
        Row (
            verticalAlignment = Alignment.Top
        ) {
            // Both children align TopStart, so they overlap. For example, when the field is empty
            // and unfocused the hint is drawn at 14sp from 18dp down, over the empty input area.
            // After focus or typing, it drops to 9sp at 8dp, which clears the input text at 24dp.
            Box (
                contentAlignment = Alignment.TopStart
            ){
                // The hint sits inside the field while it is empty and unfocused,
                // otherwise it shrinks to a small label above the text.
                Text(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(
                            start = 16.dp,
                            end = 0.dp,
                            top = if (text.isEmpty() && !isFocused) 18.dp else 8.dp,
                            bottom = 0.dp
                        ),
                    text = hint,
                    style =
                        if(text.isEmpty() && !isFocused) TextStyle(
                            color = outlineVariantColor,
                            fontSize = 14.sp,
                            fontFamily = Font(R.font.font_medium).toFontFamily(),
                            letterSpacing = (-0.01).em
                        )
                        else TextStyle(
                            color = if (isFocused) errorContainerColor else outlineColor,
                            fontSize = 9.sp,
                            fontFamily = Font(R.font.font_medium).toFontFamily(),
                            letterSpacing = (-0.01).em
                        )
                )
                // This is the only place text and focus change. Every keystroke replaces text,
                // which recomposes the hint and the icon.
                BasicTextField(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(
                            start = 16.dp,
                            end = 0.dp,
                            top = 24.dp,
                            bottom = 0.dp
                        )
                        .onFocusChanged { isFocused = it.isFocused },
                    value = text,
                    onValueChange = { text = it },
                    textStyle = TextStyle(
                        color = onErrorContainerColor,
                        fontSize = 14.sp,
                        fontFamily = Font(R.font.font_regular).toFontFamily(),
                        letterSpacing = (-0.01).em
                    )
                )
            }
            // As the only weighted child in the Row, the Spacer takes all leftover width, whatever
            // weight it is given, so the icon ends up at the right end.
            Spacer(modifier = Modifier.weight(10f))
            // The icon is shown only when there is text. Its drawable switches between the focused
            // and valid versions on each focus change, and its description comes from a string
            // resource.
            if (text.isNotEmpty()) {
                Image(
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.CenterVertically)
                        .padding(
                            top = 16.dp,
                            bottom = 16.dp,
                            end = 16.dp
                        ),
                    painter = painterResource(id = if (isFocused) R.drawable.ic_field_focused else R.drawable.ic_field_valid),
                    contentDescription = stringResource(id = R.string.accessibility_field_state_icon)
                )
            }
        }

    }
}

/**
 * The two instances cover both hint states, one empty (hint inside the field, no icon) and one
 * prefilled (small label with icon). They are shown above a Material password field for
 * comparison.
 */
@Preview(showBackground = true)
@Composable
fun CCalrevioEditTextPreview() {
    // This state belongs only to the sample password field below, not to the CCalrevioEditText
    // instances.
    var text by remember { mutableStateOf("") }
    // Toggled by the trailing IconButton. It selects both the visual transformation, plain or
    // masked, and the eye icon.
    var passwordVisible by remember { mutableStateOf(false) }

    EzeepandroidmobileprintTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CCalrevioEditText("First Name*", "")
            CCalrevioEditText("First Name*", "initialTextValue")
            // All four border colors are set to transparent, so the outline is not drawn in any
            // state, and only the label, placeholder, text and trailing icon remain visible.
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Password") },
                placeholder = { Text("Password") },
                trailingIcon = {
                    IconButton(onClick = { passwordVisible = !passwordVisible }) {
                        // The image shows the current visibility state, while the content
                        // description names the action a tap will perform.
                        Icon(
                            imageVector = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            contentDescription = if (passwordVisible) "Hide password" else "Show password"
                        )
                    }
                },
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    disabledTextColor = Color.Transparent,
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent,
                    disabledBorderColor = Color.Transparent
                )
            )
        }
    }
}

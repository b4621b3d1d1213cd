/*
 * Roots the init states; because it is sealed, its direct subclasses must share its module and
 * package, and a when over them can be exhaustive.
 */
package com.velbetec.calrevio.viewmodel.viewstate

sealed class InitViewState

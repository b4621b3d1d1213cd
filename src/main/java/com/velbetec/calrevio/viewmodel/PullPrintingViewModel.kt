/*
 * Passes the pull-printing check straight to SessionRepository, so the answer follows whatever
 * session the repository holds when it is called.
 */
package com.velbetec.calrevio.viewmodel

import com.velbetec.calrevio.repos.RepositoryViewModel
import com.velbetec.calrevio.repos.SessionRepository

/**
 * Answers from the stored session whether pull printing is enabled for the signed-in user.
 */
class PullPrintingViewModel(private val sessionRepo: SessionRepository) : RepositoryViewModel() {

    fun isPullPrintingEnabled(): Boolean = sessionRepo.isPullPrintingEnabled()
}

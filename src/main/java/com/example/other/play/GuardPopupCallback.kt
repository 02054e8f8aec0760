package com.example.other.play

import com.example.config.model.Girl
import com.example.config.view.BuyGuardGirlPopup

/**
 * Love-level taps in the guard popup of a call, for [girl] on [activity].
 */
class GuardPopupCallback(
    private val girl: Girl,
    private val activity: PlayVideoNewActivity
) : BuyGuardGirlPopup.LoveLevelOnClickListener

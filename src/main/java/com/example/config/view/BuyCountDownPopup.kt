package com.example.config.view

/**
 * The free-match retention countdown popup of the video call screen. The first commit only keeps (always empty) fields of
 * this type and never creates one, so the class has no members.
 */
class BuyCountDownPopup

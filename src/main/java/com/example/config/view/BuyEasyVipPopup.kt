package com.example.config.view

/**
 * The buy-VIP popup of the video call screen. The first commit only keeps (always empty) fields of
 * this type and never creates one, so the class has no members.
 */
class BuyEasyVipPopup

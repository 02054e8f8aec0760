package com.example.config.view

/**
 * The coins-used-up popup of the pay screens. The first commit only keeps (always empty) fields of
 * this type and never creates one, so the class has no members.
 */
class CoinFinishPopup

package constants

import app.constants.TabNavigator

/**
 * Home tabs a link can select.
 */
object IndexTabs {

    @JvmField
    val TAB_MESSAGE = TabNavigator.getMessage()
}

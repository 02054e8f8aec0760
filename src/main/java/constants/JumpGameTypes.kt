package constants

import app.constants.GameType

/**
 * Game types a game link can name.
 */
object JumpGameTypes {

    const val ADVENTURE = GameType.Adventure
    const val GAME_ADVENTURE = "gameAdventure"
    const val FREE_GIFT = "freeGift"
}

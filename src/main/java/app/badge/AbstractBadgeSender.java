/*
 * Declares no members of its own and adds nothing beyond BadgeHandler.
 */
package app.badge;

import badge.BadgeHandler;

public abstract class AbstractBadgeSender implements BadgeHandler {
}

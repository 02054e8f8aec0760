/*
 * Serializable holder for a single optional badge type string.
 */
package com.example.config.model

import java.io.Serializable

class BadgeBean(var badgeType: String? = null) : Serializable

package com.example.config.model

import java.io.Serializable

/**
 * A coupon of the user, as the room status lists it.
 */
class CouponModel : Serializable

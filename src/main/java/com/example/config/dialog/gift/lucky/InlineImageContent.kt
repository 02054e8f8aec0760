/*
 * Draws the fire drawable with no content description, so accessibility services skip it, and
 * fillMaxSize stretches it to whatever bounds the surrounding slot sets.
 */
package com.example.config.dialog.gift.lucky

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.example.config.R

/**
 * The fire icon set into the lucky-gift rules text.
 */
@Composable
fun InlineImageContent() {
    Image(
        painter = painterResource(R.drawable.lucky_gift_fire),
        contentDescription = null,
        modifier = Modifier.fillMaxSize()
    )
}

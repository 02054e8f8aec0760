/*
 * Draws the lucky gift rules sheet: a centred bold title, then rules text from the live config
 * with a small inline image placed where the configured separator appears. Only the first two
 * pieces of the split text are used. When the config or its rules text is null, only the title is
 * shown.
 */
package com.example.config.dialog.gift.lucky

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.config.CommonConfig
import com.example.config.R
import app.constants.FireEmojiKeys

@Composable
fun RuleContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color(0xDB160D19), RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            )
            .padding(top = 24.dp)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 内部内容 - 扁平化
        Text(
            text = stringResource(R.string.new_lucky_gift_rule_title),
            modifier = Modifier
                .fillMaxWidth(),
            color = Color.White,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.metropolis_bold)),
            textAlign = TextAlign.Center,
        )

        // The configured rules text is split into the part before and after the inline icon
        val rulesList =
            CommonConfig.WS_LIVE_INFO.getInstance().getConfigData()?.newLuckyGiftRules
                ?.split(FireEmojiKeys.getSeparator())

        // Example: rules "A<sep>B<sep>C" split into ["A","B","C"] and render as A, then the image,
        // then B; the C piece is dropped.
        rulesList?.takeIf { rulesList.isNotEmpty() }?.let { rules ->
            val leftText = rules[0]
            // Without a separator, the split gives one piece, so rightText is empty and no image
            // is drawn.
            val rightText = if (rules.size > 1) rules[1] else ""

            // The inline slot is a 15 sp square centred on the text line, so the image scales with
            // the font size.
            Text(
                text = buildAnnotatedString {
                    append(leftText)
                    // The image is added only when the right text is non-empty, so rules ending in
                    // the separator, such as "A<sep>", show just A with no image.
                    if (rightText.isNotEmpty()) {
                        // This id must match the key in the inlineContent map so the image can be
                        // placed in its slot.
                        appendInlineContent("imageId")
                        append(rightText)
                    }
                },
                modifier = Modifier
                    .padding(top = 30.dp)
                    .fillMaxWidth(),
                color = Color.White,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.metropolis_medium)),
                textAlign = TextAlign.Start,
                inlineContent = mapOf(
                    "imageId" to InlineTextContent(
                        placeholder = Placeholder(
                            width = 15.sp,
                            height = 15.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                        ),
                        children = { InlineImageContent() }
                    )
                )
            )
        }
    }
}

/*
 * Lays out a lucky-gift count picker in Compose: a header with the gift's name, the rules link and
 * a close mark, then a row of count chips, the total price and a send button. The chosen count is
 * local state kept across recompositions. The caller only receives it when send is pressed, while
 * close and rules go straight to their callbacks. The counts and the default are read from the
 * config's room status on each composition.
 */
package com.example.config.dialog.gift.lucky

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.model.gift.GiftModel

/**
 * How many of a lucky gift to send: the counts of the room status (newLuckyGiftBetNumList), the
 * default one picked first, the total price, the rules link, close and send. [onSendClick] gets
 * the count and [index].
 */
@Composable
fun GiftCountChooseScreen(
    giftModel: GiftModel?,
    index: Int,
    onCloseClick: () -> Unit,
    onRuleClick: () -> Unit,
    onSendClick: (Int, Int) -> Unit
) {
    val status = CommonConfig.instance.roomStatusData
    // An absent or empty list falls back to the single count 1. So counts is never empty, and
    // counts[0] below always exists.
    val counts = status?.newLuckyGiftBetNumList?.takeIf { it.isNotEmpty() } ?: listOf(1)
    // The room default is used only when it is one of the offered counts. For example, counts [1,
    // 10, 66] with a default of 5 start at 1. remember has no key, so a later change in counts
    // does not reset the choice.
    var chosen by remember { mutableStateOf(status?.newLuckyGiftDefaultBetNum?.takeIf { it in counts } ?: counts[0]) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xDB160D19), RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .padding(20.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The title uses giftName first, then name, then an empty string.
            Text(
                text = giftModel?.giftName ?: giftModel?.name ?: "",
                color = Color.White, fontSize = 18.sp, modifier = Modifier.weight(1f)
            )
            Text(
                text = stringResource(R.string.new_lucky_gift_rule_title), color = Color(0xFFFFD24C), fontSize = 14.sp,
                modifier = Modifier.clickable { onRuleClick() }.padding(8.dp)
            )
            Text(text = "✕", color = Color.White, fontSize = 18.sp, modifier = Modifier.clickable { onCloseClick() }.padding(8.dp))
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each chip shows "x" plus its count and is outlined in the highlight colour while it
            // is the chosen one. Tapping it sets chosen, which recomposes the chips and the total.
            counts.forEach { count ->
                Box(
                    modifier = Modifier
                        .border(1.dp, if (count == chosen) Color(0xFFFF4E68) else Color.Gray, RoundedCornerShape(8.dp))
                        .clickable { chosen = count }
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                ) {
                    Text(text = "x$count", color = Color.White, fontSize = 15.sp)
                }
            }
        }
        // The total is the gift's coin price times the chosen count, for example 20 coins × 10 =
        // 200. A missing gift shows 0.
        Text(
            text = stringResource(R.string.gift_count_total, (giftModel?.coins ?: 0) * chosen),
            color = Color.White, fontSize = 14.sp, modifier = Modifier.padding(top = 16.dp)
        )
        // The count goes first and the index second, in the order onSendClick declares.
        Button(onClick = { onSendClick(chosen, index) }, modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
            Text(text = stringResource(R.string.gift_count_send))
        }
    }
}

/*
 * Shows the girl picker as a full-screen column: a tappable arrow that calls onBack, then a lazy
 * list built from the view model's girls. Each row hands its girl to one of two callbacks: the
 * name text to onAvatarClick and the call button to onSelect. The screen starts no loading itself,
 * so initLoad on the view model must run before any rows appear.
 */
package com.example.other.pkcall

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.config.model.Girl

/**
 * The girl picker of the three-person call task: a back row, then each girl's name (a tap opens
 * her profile) with a call button.
 */
@Composable
fun PkTaskSelectGirlScreen(
    viewModel: TaskSelectGirlViewModel,
    onBack: () -> Unit,
    onAvatarClick: (Girl?) -> Unit,
    onSelect: (Girl?) -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // The arrow is a plain Text, so its tap area is only the glyph plus its 16dp padding.
        Text(text = "\u2190", modifier = Modifier.clickable { onBack() }.padding(16.dp))
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // girls is a snapshot state list, so reading it here recomposes the list whenever
            // initLoad clears and refills it; an empty list shows only the back arrow.
            items(viewModel.girls) { girl ->
                Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    // The name takes all the width the button leaves (weight 1f); a null nickname
                    // shows as blank text, but the row stays tappable.
                    Text(
                        text = girl.nickname ?: "",
                        modifier = Modifier.weight(1f).clickable { onAvatarClick(girl) }
                    )
                    Button(onClick = { onSelect(girl) }) {
                        Text(text = "\u260E")
                    }
                }
            }
        }
    }
}

/*
 * Lays out a titled section: a medium-style title stacked above caller-supplied content, in a
 * column sized to fractions of the parent's width and height.
 */
package ui.stateview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * maxWidth and maxHeight are fractions of the parent's space; the default 1f fills it, while 0.5f
 * takes half.
 */
@Composable
fun Category(
    title: String,
    maxWidth: Float = 1f,
    maxHeight: Float = 1f,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(fraction = maxWidth)
            .fillMaxHeight(fraction = maxHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Vertical 4dp padding separates the title from the content below.
        Text(
            title,
            modifier = Modifier.padding(
                vertical = 4.dp
            ),
            style = MaterialTheme.typography.titleMedium,
        )
        // Emitted after the title, so the content stacks beneath it, aligned to the start edge.
        content()
    }
}

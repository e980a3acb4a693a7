/*
 * Draws an error record as a full-width block with a faint red tint, a red divider line across its
 * top, and the record's message in small monospace text after an "error: " prefix.
 */
package ui.codeview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import data.ErrorRecord
import ui.Colors

@Composable
fun ErrorViewer(error: ErrorRecord) {
    // Padding comes before background, so the 10dp bottom gap stays untinted and separates this
    // block from what follows.
    Column(modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
            .background(Colors.Red.value.copy(alpha = .2f))) {
        // Drawn first in the column, so this red line with its 4dp shadow sits along the top edge
        // of the tinted area.
        Divider(modifier = Modifier.shadow(4.dp), color = Colors.Red.value)
        Text("error: ${error.message}",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                fontFamily = FontFamily.Monospace,
                style = MaterialTheme.typography.bodySmall)
    }
}

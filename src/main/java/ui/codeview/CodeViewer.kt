/*
 * Lists a method's instructions from its CodeAttributeViewModel, one row each. A click writes the
 * row's offset into the view model's selectedOffset, which the state view also reads. The error,
 * when there is one, is shown above the list.
 */
package ui.codeview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import ui.Colors
import viewmodel.CodeAttributeViewModel

/**
 * The method's error, then each instruction at its offset; a click selects one. The selected
 * instruction is tinted blue, the one the error names red.
 */
@Composable
fun CodeViewer(viewModel: CodeAttributeViewModel) {
    val codeAttribute = viewModel.codeAttribute
    codeAttribute.error?.let { ErrorViewer(it) }
    LazyColumn {
        items(codeAttribute.instructions) { record ->
            val tint = when (record.offset) {
                viewModel.selectedOffset -> Colors.Blue.value.copy(alpha = .2f)
                codeAttribute.error?.offset -> Colors.Red.value.copy(alpha = .2f)
                else -> Color.Transparent
            }
            // The offset is padded to four characters, so offset 1 of ARETURN reads "   1
            // ARETURN".
            Text(
                "%4d  %s".format(record.offset, record.instruction),
                Modifier.fillMaxWidth()
                    .background(tint)
                    .clickable { viewModel.selectedOffset = record.offset }
                    .padding(horizontal = 16.dp, vertical = 2.dp),
                fontFamily = FontFamily.Monospace
            )
        }
    }
}

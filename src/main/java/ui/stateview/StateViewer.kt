/*
 * Shows, inside a bordered and scrolling column, the records for the selected offset of the method
 * on view. Chips switch display between settled results and the evaluation trace, both read from
 * the same CodeAttributeViewModel. Each record shows its instruction, its stack and its numbered
 * variables.
 */
package ui.stateview

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import data.InstructionRecord
import viewmodel.Display
import viewmodel.FilesViewModel

/**
 * The stack and the variables before the selected instruction (Display.RESULTS), or at each
 * evaluation of it (Display.EVALUATIONS).
 */
@Composable
fun StateViewer(viewModel: FilesViewModel) {
    Column(
        Modifier.fillMaxSize()
            .border(BorderStroke(1.dp, MaterialTheme.colorScheme.outline), MaterialTheme.shapes.medium)
            .padding(8.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // With no method on view, the column stays empty.
        viewModel.currentCodeAttributeViewModel?.run {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Display.entries.forEach {
                    // The chip label is the entry name in title case, so RESULTS reads "Results".
                    FilterChip(display == it, { display = it }, { Text(it.name.lowercase().replaceFirstChar(Char::titlecase)) })
                }
            }
            val records = if (display == Display.RESULTS) codeAttribute.instructions else codeAttribute.evaluations
            // Results hold one record per offset, so at most one is shown. Evaluations may hold
            // several, one for each pass of a loop, or none for unreachable code. A null
            // selectedOffset matches nothing.
            records.filter { it.offset == selectedOffset }.forEach { State(it) }
        }
    }
}

@Composable
private fun State(record: InstructionRecord) {
    Instruction(record)
    Row {
        Category("Stack", maxWidth = 0.5f) {
            record.stack.forEach { Text(it, fontFamily = FontFamily.Monospace) }
        }
        Category("Variables") {
            // Each variable is prefixed with its slot, so an int in slot 0 reads "0: I".
            record.variables.forEachIndexed { index, value -> Text("$index: $value", fontFamily = FontFamily.Monospace) }
        }
    }
}

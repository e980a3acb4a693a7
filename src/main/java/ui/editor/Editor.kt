/*
 * Edits the source of a new scratch file and sends it to FilesViewModel.evaluateScratchFile. The
 * returned error, or null on success, replaces the one shown, so a clean compile clears an earlier
 * message.
 */
package ui.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import data.ErrorRecord
import ui.codeview.ErrorViewer
import viewmodel.FilesViewModel

/**
 * The text the editor opens with; its class name Scratch also becomes the file name.
 */
private val START = """
    class Scratch {
        static int add(int a, int b) {
            return a + b;
        }
    }
""".trimIndent()

/**
 * The text of a scratch file; "Evaluate" compiles and evaluates it, or shows the compiler's error.
 */
@Composable
fun Editor(viewModel: FilesViewModel) {
    // remember keeps the edited text and the last error across recompositions, but only while the
    // editor stays in the composition.
    var source by remember { mutableStateOf(START) }
    var error by remember { mutableStateOf<ErrorRecord?>(null) }
    Column(Modifier.fillMaxSize().padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = { error = viewModel.evaluateScratchFile(source) }) { Text("Evaluate") }
        // The error is shown between the button and the text field.
        error?.let { ErrorViewer(it) }
        OutlinedTextField(
            source,
            { source = it },
            Modifier.fillMaxSize(),
            textStyle = TextStyle(fontFamily = FontFamily.Monospace)
        )
    }
}

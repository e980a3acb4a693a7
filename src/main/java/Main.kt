/*
 * Starts a desktop window that shows App on one FilesViewModel. App stacks two rows. The top row
 * holds the file opener and the interpreter picker. The lower row holds the file tree and the
 * state view. Every part reads and writes the same view model, so a file opened or a method picked
 * in one part shows in the others.
 */
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import ui.controls.EvalPicker
import ui.controls.OpenFileButton
import ui.fileview.FileViewer
import ui.stateview.StateViewer
import viewmodel.FilesViewModel

fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "Evaluation viewer") {
        // remember keeps one view model for as long as the window lives, rather than making a new
        // one at each recomposition.
        App(remember { FilesViewModel() })
    }
}

@Composable
fun App(viewModel: FilesViewModel) {
    MaterialTheme {
        Column(Modifier.fillMaxSize().padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The spinner of OpenFileButton fills the height of this row, no more.
            Row(Modifier.height(IntrinsicSize.Min), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OpenFileButton(viewModel)
                EvalPicker(viewModel)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FileViewer(viewModel)
                StateViewer(viewModel)
            }
        }
    }
}

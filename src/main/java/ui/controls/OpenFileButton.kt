/*
 * Shows a button that opens a native load dialog and, once the user picks a file, loads it through
 * the view model on a background coroutine. The dialog exists only while isOpen is true, and its
 * close callback clears that flag, which removes the AwtWindow again. A counter of loads in
 * progress drives a spinner inside the button.
 */
package ui.controls

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.AwtWindow
import data.FileTypes
import java.awt.FileDialog
import java.awt.Frame
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.FilesViewModel

@Composable
fun OpenFileButton(
    viewModel: FilesViewModel
) {
    val isOpen = remember { mutableStateOf(false) }
    // Counts loads still running, so overlapping loads keep the spinner up until the last one
    // ends; for example, two picks in a row go 1, 2, 1, 0.
    val loadCount = remember { mutableStateOf(0) }

    if (isOpen.value) {
        FileDialog(
            onCloseRequest = { directory: String?, file: String? ->
                isOpen.value = false
                if ((directory != null) && (file != null))
                    CoroutineScope(Dispatchers.Default).launch {
                        // Increment here and decrement in finally, so a load that throws still
                        // lowers the count; the ++ and -- run on Default threads, so both lock the
                        // same state object.
                        synchronized(loadCount) { loadCount.value++ }
                        try {
                            val path = Path.of(directory, file)
                            viewModel.loadFile(path)
                        } finally {
                            synchronized(loadCount) { loadCount.value-- }
                        }
                    }
            }
        )
    }

    Button(onClick = { isOpen.value = true }) {
        // Any load in progress, not only the latest, shows the spinner.
        if (loadCount.value > 0) {
            CircularProgressIndicator(
                modifier = Modifier.fillMaxHeight().aspectRatio(1.0F).scale(0.9F),
                color = MaterialTheme.colorScheme.inverseOnSurface
            )
            Spacer(Modifier.width(16.dp))
        }
        Text("Open file")
    }
}

@Composable
private fun FileDialog(
    parent: Frame? = null,
    onCloseRequest: (directory: String?, file: String?) -> Unit
) = AwtWindow(
    create = {
        object : FileDialog(parent, "Load file", LOAD) {
            // The modal dialog blocks in setVisible(true) until the user closes it.
            override fun setVisible(value: Boolean) {
                super.setVisible(value)
                // Reports only after a show returns, meaning the user closed the dialog; a cancel
                // gives null directory or file, which the caller ignores.
                if (value)
                    onCloseRequest(directory, file)
            }
        }.apply {
            // Lists only names ending in the extension of a readable FileTypes entry.
            setFilenameFilter { _, name ->
                FileTypes.entries.filter(FileTypes::canRead)
                    .any { type ->
                        name.endsWith(type.extension)
                    }
            }
        }
    },
    dispose = FileDialog::dispose,
)

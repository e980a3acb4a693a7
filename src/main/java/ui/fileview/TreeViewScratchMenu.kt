/*
 * Small helpers over one Boolean state that tells whether the scratch menu is open: the action
 * sets it to true and the dismiss sets it to false. The menu items are built from the FileTypes
 * that can't be read, which is only .java now, giving one item, "New .java file". Picking it
 * closes the menu and sets currentScratchFileType.
 */
package ui.fileview

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import data.FileTypes
import viewmodel.FilesViewModel

internal fun treeViewScratchFileAction(newScratchFile: MutableState<Boolean>): () -> Unit =
    { newScratchFile.value = true }

/**
 * Reads the state, so a composable that calls it recomposes when the menu opens or closes.
 */
internal fun isScratchMenuOpen(newScratchFile: MutableState<Boolean>) = newScratchFile.value

internal fun treeViewScratchDismiss(newScratchFile: MutableState<Boolean>): () -> Unit =
    { newScratchFile.value = false }

/**
 * One item for each scratch file type, the types that "Open file" can't read; picking one closes
 * the menu and opens the editor.
 */
internal fun treeViewScratchMenuItems(
    viewModel: FilesViewModel,
    newScratchFile: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") dirty: Int,
): @Composable ColumnScope.() -> Unit = {
    FileTypes.entries.filterNot(FileTypes::canRead).forEach { type ->
        DropdownMenuItem(
            text = { Text("New ${type.extension} file") },
            onClick = {
                newScratchFile.value = false
                viewModel.currentScratchFileType = type
            }
        )
    }
}

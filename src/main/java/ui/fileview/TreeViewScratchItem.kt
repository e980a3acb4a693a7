/*
 * Renders the scratch-files row of the file tree: an icon, a label and an add button with an
 * attached dropdown menu. One `MutableState<Boolean>` links the parts, since the button action,
 * the menu's expanded check and its dismiss handler all receive the same `newScratchFile` state.
 * The menu content is built from the view model, that state and the caller's `dirty` flags.
 */
package ui.fileview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.EditNote
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.buttons.ResizableIconButton
import viewmodel.FilesViewModel

/**
 * Scratch files row of the tree, with an add button that opens a dropdown menu.
 *
 * `dirty` holds the caller's recomposition flags and is passed on to the
 * menu content built by [treeViewScratchMenuItems].
 */
internal class TreeViewScratchItem(
    private val newScratchFile: MutableState<Boolean>,
    private val viewModel: FilesViewModel,
    private val dirty: Int,
) {
    /**
     * Renders the scratch-file row shown in the tree.
     */
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") item: LazyItemScope) {
        Row(
            Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                imageVector = Icons.Rounded.EditNote,
                contentDescription = "Scratch files",
            )
            Text("Scratch files")
            // Wrapping the button and menu in one Box makes the DropdownMenu position itself
            // against the add button rather than the whole row.
            Box(contentAlignment = Alignment.TopStart) {
                // Remembering the callback keyed on `newScratchFile` reuses one lambda instance
                // across recompositions until a different state object is passed.
                ResizableIconButton(
                    icon = Icons.Rounded.Add,
                    contentDescription = "Add scratch file",
                    callBack = remember(newScratchFile) { treeViewScratchFileAction(newScratchFile = newScratchFile) },
                )
                // The expanded flag is re-read from `newScratchFile` on each recomposition. The
                // dismiss handler is remembered with the same key.
                DropdownMenu(
                    expanded = isScratchMenuOpen(newScratchFile),
                    onDismissRequest = remember(newScratchFile) { treeViewScratchDismiss(newScratchFile) },
                    content =
                        treeViewScratchMenuItems(
                            viewModel = viewModel,
                            newScratchFile = newScratchFile,
                            dirty = dirty,
                        ),
                )
            }
        }
    }
}

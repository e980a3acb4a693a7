/*
 * Shows a button that opens a menu for choosing the ValueFactoryType stored on the FilesViewModel.
 * A single remembered flag, menuOpened, drives both the menu's expansion and the arrow icon, so
 * the two stay in step.
 */
package ui.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment

import data.ValueFactoryType

import viewmodel.FilesViewModel

@Composable
fun EvalPicker(viewModel: FilesViewModel) {
    Box(contentAlignment = Alignment.TopStart) {
        // The flag is local UI state kept across recompositions, not in the view model, so it
        // resets when the picker leaves composition.
        var menuOpened by remember { mutableStateOf(false) }
        // Re-evaluation needs a class pool, so the button is enabled only when currentFile is set
        // and has one. Otherwise the label shows a notice instead of the current type.
        val buttonEnabled = viewModel.currentFile?.classPool != null
        OutlinedButton(onClick = { menuOpened = true }, enabled = buttonEnabled) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Exactly one arrow shows: pointing down while the menu is open, right while it is
                // closed.
                if (menuOpened) Icon(Icons.Rounded.KeyboardArrowDown, "Drawer handle is open")
                if (!menuOpened) Icon(Icons.Rounded.KeyboardArrowRight, "Drawer handle is closed")
                Text( if (buttonEnabled) "${viewModel.valueFactoryType}" else "Cannot reevaluate")
            }
        }
        // Dismissing the menu only closes it and leaves the selected type unchanged.
        DropdownMenu(expanded = menuOpened, onDismissRequest = { menuOpened = false }) {
            // Enum entries compare by ordinal, so sorted() lists them in declaration order.
            ValueFactoryType.entries.sorted().forEach { evalOption ->
                DropdownMenuItem(
                    text = { Text(evalOption.toString()) },
                    onClick = {
                        viewModel.valueFactoryType = evalOption
                        menuOpened = false
                    }
                )
            }
        }
    }
}

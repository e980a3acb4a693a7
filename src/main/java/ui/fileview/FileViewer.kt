/*
 * Builds a bordered, rounded panel with a tree on the left, a thin vertical divider, and a right
 * side chosen from the view model's state. The right side shows the editor while a scratch file
 * type is set, and otherwise shows the method header and code of the current code attribute.
 */
package ui.fileview

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ui.codeview.CodeViewer
import ui.codeview.MethodHeader
import ui.editor.Editor
import viewmodel.FilesViewModel

@Composable
fun FileViewer(viewModel: FilesViewModel) {
    // The row takes 0.6 of the parent's width and its full height, and the clip keeps the children
    // inside the rounded shape.
    Row(Modifier
        .fillMaxWidth(0.6f)
        .fillMaxHeight()
        .border(BorderStroke(1.dp, MaterialTheme.colorScheme.outline), MaterialTheme.shapes.medium)
        .clip(MaterialTheme.shapes.medium),
        Arrangement.Start,
        Alignment.Top ) {
        // This fraction is measured against the row, so the tree gets half of the panel, which is
        // 0.3 of the parent's width.
        TreeView(viewModel, Modifier.fillMaxWidth(0.5f))
        Divider(
            modifier = Modifier.fillMaxHeight().width(1.dp),
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.outline
        )
        // A set scratch file type takes priority over any selected code attribute.
        if(viewModel.currentScratchFileType != null){
            Editor(viewModel)
        }else {
            Column(Modifier,Arrangement.Top, Alignment.Start) {
                // If there is no current code attribute, the column stays empty.
                viewModel.currentCodeAttributeViewModel?.let {
                    MethodHeader(it.codeAttribute)
                    CodeViewer(it)
                    }
                }
            }

        }
    }

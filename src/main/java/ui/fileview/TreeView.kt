/*
 * Builds the file tree as a flat list of TreeItems from FilesViewModel.packages and draws each as
 * an indented row. A click on a file or class row toggles it open through TreeViewNodeLoaded on
 * that file's PackageState. A click on a method row calls select. Because the list is rebuilt from
 * view-model state at each recomposition, the rows follow any file that is added or evaluated
 * again.
 */
package ui.fileview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.RadioButtonChecked
import androidx.compose.material.icons.rounded.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import viewmodel.FilesViewModel

/**
 * The "Scratch files" row, then each file in path order, its classes and their methods.
 */
@Composable
fun TreeView(viewModel: FilesViewModel, modifier: Modifier) {
    // Whether the scratch file menu is open; the scratch row's helpers set and clear it.
    val newScratchFile = remember { mutableStateOf(false) }
    val items = treeItems(viewModel)
    LazyColumn(modifier.fillMaxHeight()) {
        // This caller has no recomposition flags of its own to hand on.
        item { TreeViewScratchItem(newScratchFile, viewModel, 0)(this) }
        items(
            items.size,
            TreeViewItemKey(TreeItem::key, items),
            TreeViewItemContentType(TreeViewNullContentType, items)
        ) { index ->
            TreeRow(items[index])
        }
    }
}

@Composable
private fun TreeRow(item: TreeItem) {
    // Indentation is 8 + 16 × depth dp, so a method row at depth 2 starts 40 dp in.
    Row(
        Modifier.fillMaxWidth()
            .clickable(onClick = item.onClick)
            .padding(start = (8 + 16 * item.depth).dp, top = 4.dp, bottom = 4.dp, end = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val icon = when (item.iconMode) {
            IconMode.Open -> Icons.Rounded.KeyboardArrowDown
            IconMode.Closed -> Icons.AutoMirrored.Rounded.KeyboardArrowRight
            IconMode.Selected -> Icons.Rounded.RadioButtonChecked
            IconMode.Unselected -> Icons.Rounded.RadioButtonUnchecked
        }
        // The icon's content description is the IconMode name, for example "Open".
        Icon(icon, item.iconMode.name)
        Text(item.label)
    }
}

/**
 * Keys tell rows apart: "path" for a file, "path!class" for a class and "path#index" for a method.
 */
private fun treeItems(viewModel: FilesViewModel): List<TreeItem> {
    val items = mutableListOf<TreeItem>()
    viewModel.packages.value.forEach { (path, state) ->
        val update = TreeViewNodeLoaded(state, viewModel.packages)
        items += TreeItem("$path", 0, "${path.fileName}", mode(state.open)) { update(state.copy(open = !state.open)) }
        // withIndex comes before groupBy, so index is the method's position in the whole
        // codeAttributes list, the index that select and CodeAttributeViewModel use. Classes keep
        // the order in which they first appear.
        if (state.open) state.file.stateTracker.codeAttributes.withIndex().groupBy { it.value.clazz }.forEach { (clazz, methods) ->
            val open = clazz in state.openClasses
            items += TreeItem("$path!$clazz", 1, clazz, mode(open)) {
                // Closing the file changes only open, so its open classes show again when it is
                // reopened.
                update(state.copy(openClasses = if (open) state.openClasses - clazz else state.openClasses + clazz))
            }
            if (open) methods.forEach { (index, codeAttribute) ->
                val selected = viewModel.currentCodeAttributeViewModel?.let { it.path == path && it.index == index } == true
                val label = "${codeAttribute.method}(${codeAttribute.parameters.joinToString()})"
                items += TreeItem("$path#$index", 2, label, if (selected) IconMode.Selected else IconMode.Unselected) {
                    viewModel.select(state.file, index)
                }
            }
        }
    }
    return items
}

/**
 * An open file or class row shows a down arrow, a closed one a right arrow.
 */
private fun mode(open: Boolean) = if (open) IconMode.Open else IconMode.Closed

package ui.fileview

/**
 * A row of the tree: a file at depth 0, a class at 1, a method at 2.
 */
class TreeItem(val key: String, val depth: Int, val label: String, val iconMode: IconMode, val onClick: () -> Unit)

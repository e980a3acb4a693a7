package ui.fileview

import viewmodel.LoadedFile

/**
 * A file of the tree, whether its row is open, and which of its classes are.
 */
data class PackageState(val file: LoadedFile, val open: Boolean = false, val openClasses: Set<String> = emptySet())

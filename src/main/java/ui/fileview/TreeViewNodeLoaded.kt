package ui.fileview

import androidx.compose.runtime.MutableState
import java.nio.file.Path
import java.util.SortedMap

/**
 * Callback that stores a resolved [PackageState] into [treeState].
 *
 * @property packageState The package whose path is used as the entry key.
 * @property treeState The mutable [SortedMap] backing the package-state tree.
 */
internal class TreeViewNodeLoaded(
    private val packageState: PackageState,
    private val treeState: MutableState<SortedMap<Path, PackageState>>,
) : (PackageState) -> Unit {
    /**
     * Replace the tree state with a copy that maps the path of [packageState]
     * to [newState], keeping [Path]-sorted iteration order.
     */
    override fun invoke(newState: PackageState) {
        // A fresh map is assigned so observers see a change; toSortedMap re-sorts by Path, e.g.
        // /a, /c plus /b gives /a, /b, /c.
        treeState.value = treeState.value.plus(packageState.file.path to newState).toSortedMap()
    }
}

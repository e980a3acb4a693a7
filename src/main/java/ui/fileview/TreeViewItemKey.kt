package ui.fileview

/**
 * `key` lambda for the LazyColumn `items` call.
 *
 * Applies [key] to the item at the supplied row index.
 *
 * @property key Function from a [TreeItem] to its key.
 * @property items Backing list of resolved tree items.
 */
internal class TreeViewItemKey(
    private val key: TreeItem.() -> String,
    private val items: List<TreeItem>,
) : (Int) -> Any {
    /**
     * Resolve the key for the item at [index].
     */
    override fun invoke(index: Int): Any = key(items[index])
}

package ui.fileview

/**
 * `contentType` lambda for the LazyColumn `items` call — mirrors
 * [TreeViewItemKey] but for the content type.
 *
 * @property contentType Function from a [TreeItem] to its content-type tag.
 * @property items Backing list of resolved tree items.
 */
internal class TreeViewItemContentType(
    private val contentType: TreeItem.() -> String?,
    private val items: List<TreeItem>,
) : (Int) -> Any? {
    /**
     * Resolve the content type for the item at [index] (may be `null`).
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

package ui.fileview

/**
 * Default `contentType` lambda for the LazyColumn `items` call — returns
 * `null` for every item.
 */
internal object TreeViewNullContentType : (Any?) -> Nothing? {
    /**
     * Always `null`.
     */
    override fun invoke(item: Any?): Nothing? = null
}

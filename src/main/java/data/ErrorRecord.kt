/*
 * An error's instruction offset, -1 when unknown, and its message.
 */
package data

data class ErrorRecord(val offset: Int, val message: String)

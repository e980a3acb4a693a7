package data

/**
 * An instruction at its offset, with the stack and the variables before it.
 */
data class InstructionRecord(
    val offset: Int,
    val instruction: String,
    val stack: List<String>,
    val variables: List<String>
)

package data

/**
 * One method's code attribute as the evaluator saw it: its instructions with the state before each
 * (the results), every evaluation of an instruction in the order it ran, and the error that stopped
 * the evaluation, if any.
 */
data class CodeAttributeRecord(
    val clazz: String,
    val method: String,
    val parameters: List<String>,
    val instructions: List<InstructionRecord>,
    val evaluations: List<InstructionRecord>,
    val error: ErrorRecord?
)

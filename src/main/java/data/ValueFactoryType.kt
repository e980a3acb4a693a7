/*
 * Each entry holds a constructor reference, so every evaluation gets a fresh interpreter. The
 * verifier checks operand types, for example an int returned by ARETURN, which the basic
 * interpreter lets pass.
 */
package data

import org.objectweb.asm.tree.analysis.BasicInterpreter
import org.objectweb.asm.tree.analysis.BasicVerifier
import org.objectweb.asm.tree.analysis.Interpreter
import org.objectweb.asm.tree.analysis.SourceInterpreter

/**
 * The interpreters that evaluate a class pool without loading its classes; toString is the label
 * that EvalPicker shows.
 */
enum class ValueFactoryType(private val label: String, val interpreter: () -> Interpreter<*>) {
    BASIC_INTERPRETER("Basic interpreter", ::BasicInterpreter),
    BASIC_VERIFIER("Basic verifier", ::BasicVerifier),
    SOURCE_INTERPRETER("Source interpreter", ::SourceInterpreter);

    override fun toString() = label
}

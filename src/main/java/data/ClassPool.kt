/*
 * Turns a .class file, a .jar or a compiled .java source into ASM ClassNodes, then runs an ASM
 * Analyzer with the chosen interpreter over every method that has code. For each method it keeps
 * the settled frame before each real instruction and a trace of every time the Analyzer executed
 * an instruction. It also keeps the error that stopped the analysis. The records go into a
 * StateTracker.
 */
package data

import java.io.ByteArrayOutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.jar.JarFile
import javax.tools.ToolProvider
import org.objectweb.asm.ClassReader
import org.objectweb.asm.Type
import org.objectweb.asm.tree.AbstractInsnNode
import org.objectweb.asm.tree.ClassNode
import org.objectweb.asm.tree.MethodNode
import org.objectweb.asm.tree.analysis.Analyzer
import org.objectweb.asm.tree.analysis.AnalyzerException
import org.objectweb.asm.tree.analysis.Frame
import org.objectweb.asm.tree.analysis.Interpreter
import org.objectweb.asm.tree.analysis.SourceValue
import org.objectweb.asm.tree.analysis.Value
import org.objectweb.asm.util.Textifier
import org.objectweb.asm.util.TraceMethodVisitor

/**
 * Reads a .class file, or each .class entry of a .jar, into a class pool.
 */
fun readClassPool(path: Path): List<ClassNode> =
    if (path.toString().endsWith(FileTypes.JAR.extension))
        /**
         * use closes the jar after every entry is read, and the map runs inside it so each entry
         * stream is still open. Entries of other types, such as .java, are skipped.
         */
        JarFile(path.toFile()).use { jar ->
            jar.entries().toList().filter { it.name.endsWith(FileTypes.CLASS.extension) }
                .map { readClass(jar.getInputStream(it).readBytes()) }
        }
    else listOf(readClass(Files.readAllBytes(path)))

/**
 * Flags 0 reads the whole class. The class name comes from its bytes, not from the file or entry
 * path.
 */
private fun readClass(bytes: ByteArray) = ClassNode().also { ClassReader(bytes).accept(it, 0) }

/**
 * Compiles a Java source file with the JDK's compiler, into its folder, into a class pool. A compile
 * error throws an IllegalArgumentException with the compiler's message.
 */
fun compileClassPool(source: Path): List<ClassNode> {
    val messages = ByteArrayOutputStream()
    // With null streams the compiler uses its defaults, except for the error stream, where its
    // diagnostics land in messages. A result of 0 means the compile succeeded.
    val result = ToolProvider.getSystemJavaCompiler()
        .run(null, null, messages, "-d", source.parent.toString(), source.toString())
    require(result == 0) { messages.toString() }
    // Every .class under the folder is read, including those in package subfolders.
    return Files.walk(source.parent).use { files ->
        files.filter { it.toString().endsWith(FileTypes.CLASS.extension) }.toList()
    }.map { readClass(Files.readAllBytes(it)) }
}

/**
 * Evaluates every method with code in the class pool; the records are those a .json file holds.
 */
fun evaluate(classPool: List<ClassNode>, type: ValueFactoryType) = StateTracker(
    classPool.flatMap { clazz ->
        clazz.methods.filter { it.instructions.size() > 0 }.map { evaluate(clazz, it, type) }
    }
)

private fun evaluate(clazz: ClassNode, method: MethodNode, type: ValueFactoryType): CodeAttributeRecord {
    // Pseudo-instructions (labels, line numbers, frames) have no opcode and are left out; an
    // instruction's offset is its index among the others.
    val instructions = method.instructions.filter { it.opcode >= 0 }
    // For example, a label, then ICONST_0, then ISTORE 0 gives ICONST_0 offset 0 and ISTORE 0
    // offset 1.
    val offsets = instructions.withIndex().associate { (offset, insn) -> insn to offset }
    // One Textifier for the method keeps the label names of its jumps apart.
    val textifier = Textifier()
    val printer = TraceMethodVisitor(textifier)
    // A source value shows the offsets of the instructions that made it.
    fun show(value: Value) =
        if (value is SourceValue) value.insns.mapNotNull { offsets[it] }.sorted().toString() else value.toString()

    // Prints insn into the shared Textifier, joins its text, then clears it so the next call
    // starts empty. getValue throws for an instruction with no offset, so only opcode instructions
    // may come here. A null frame gives an empty stack and empty variables.
    fun record(insn: AbstractInsnNode, frame: Frame<*>?): InstructionRecord {
        insn.accept(printer)
        val text = textifier.text.joinToString("").trim()
        textifier.text.clear()
        return InstructionRecord(
            offsets.getValue(insn),
            text,
            frame?.let { (0 until it.stackSize).map { i -> show(it.getStack(i)) } } ?: emptyList(),
            frame?.let { (0 until it.locals).map { i -> show(it.getLocal(i)) } } ?: emptyList()
        )
    }

    val evaluations = mutableListOf<InstructionRecord>()
    @Suppress("UNCHECKED_CAST")
    val analyzer = object : Analyzer<Value>(type.interpreter() as Interpreter<Value>) {
        override fun newFrame(nLocals: Int, nStack: Int) = object : Frame<Value>(nLocals, nStack) {
            override fun execute(insn: AbstractInsnNode, interpreter: Interpreter<Value>) {
                // Recording before super.execute captures the state the instruction starts from.
                // It also keeps the instruction even when executing it throws. Each revisit, such
                // as a loop body whose merged frame changed, adds another record.
                evaluations += record(insn, this)
                super.execute(insn, interpreter)
            }
        }
    }
    // AnalyzerException.node may be null, which gives offset -1.
    val error = try {
        analyzer.analyze(clazz.name, method)
        null
    } catch (e: AnalyzerException) {
        // The cause's message leaves out the Analyzer's own instruction index, which counts labels.
        ErrorRecord(offsets[e.node] ?: -1, e.cause?.message ?: e.message ?: "")
    }
    // Frames stay null past an error and in unreachable code.
    val frames = analyzer.frames
    // Frames are indexed by position in the full list, labels included, so this looks up indexOf
    // in method.instructions rather than using the offset.
    return CodeAttributeRecord(
        clazz.name.replace('/', '.'),
        method.name,
        Type.getArgumentTypes(method.desc).map { it.className },
        instructions.map { record(it, frames[method.instructions.indexOf(it)]) },
        evaluations,
        error
    )
}

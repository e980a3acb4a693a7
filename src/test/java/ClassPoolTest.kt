/*
 * Tests of the class pool functions on sources compiled into fresh temporary folders and on the
 * ASM-built bad class. They check that a jar yields its class entries, that source values and
 * loops show in the results and evaluations, and that an error keeps what ran before it.
 */
import data.ValueFactoryType
import data.compileClassPool
import data.evaluate
import data.readClassPool
import java.nio.file.Files
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test

class ClassPoolTest {
    private fun compile(source: String) =
        compileClassPool(Files.writeString(Files.createTempDirectory("test").resolve("A.java"), source))

    @Test
    fun aJarIsReadWithEachOfItsClassEntries() {
        val classes = Files.createTempDirectory("jar")
        // Two top-level classes compile to A.class and B.class in the same folder.
        compileClassPool(Files.writeString(classes.resolve("A.java"), "class A {} class B {}"))
        val jar = classes.resolve("a.jar")
        JarOutputStream(Files.newOutputStream(jar)).use { out ->
            listOf("A.class", "B.class", "A.java").forEach {
                // The p/ prefix shows that names come from the class bytes, and the A.java entry
                // shows that non-class entries are skipped.
                out.putNextEntry(JarEntry("p/$it"))
                out.write(Files.readAllBytes(classes.resolve(it)))
            }
        }
        assertEquals(listOf("A", "B"), readClassPool(jar).map { it.name }.sorted())
    }

    @Test
    fun sourceValuesShowTheOffsetsThatMadeThemAndALoopIsEvaluatedAgain() {
        val classPool = compile("class A { static void loop() { for (int i = 0; ; i++) {} } }")
        val loop = evaluate(classPool, ValueFactoryType.SOURCE_INTERPRETER).codeAttributes.single { it.method == "loop" }
        // ICONST_0, ISTORE 0, IINC 0 1, GOTO: labels and frames are no instructions.
        assertEquals(listOf("ICONST_0", "ISTORE 0", "IINC 0 1", "GOTO L0"), loop.instructions.map { it.instruction })
        // IINC at offset 2 runs first with variable 0 from ISTORE at offset 1. It runs again after
        // GOTO merges in its own result, giving [1, 2].
        assertEquals(listOf("[1]", "[1, 2]"), loop.evaluations.filter { it.offset == 2 }.map { it.variables[0] })
        // The settled frame before IINC holds the merged value.
        assertEquals(listOf("[1, 2]"), loop.instructions[2].variables)
        assertEquals(null, loop.error)
    }

    @Test
    fun anErrorKeepsWhatWasEvaluatedBeforeIt() {
        val bad = evaluate(readClassPool(badClass()), ValueFactoryType.BASIC_VERIFIER).codeAttributes.single()
        // The verifier stops at ARETURN, offset 1.
        assertEquals(1, bad.error?.offset)
        // ARETURN is in the trace because it is recorded before it executes and throws.
        assertEquals(listOf("ILOAD 0", "ARETURN"), bad.evaluations.map { it.instruction })
        assertEquals(listOf("I"), bad.instructions[1].stack)
    }
}

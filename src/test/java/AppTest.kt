/*
 * UI and view-model tests of App, driven through a Compose test rule and a fresh FilesViewModel in
 * each test instance. The tests load a .json example, a hand-built class file and scratch sources.
 * show composes App and clicks through the tree rows by their text, then the tests check the nodes
 * and the view model's packages. badClass builds a class with ASM whose method passes the basic
 * interpreter but fails the verifier.
 */
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.assertIsNotEnabled
import java.nio.file.Files
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.Opcodes
import viewmodel.FilesViewModel

/**
 * A class file whose method bad(int) returns an int with ARETURN: only the verifier checks that
 * the returned value is a reference.
 */
fun badClass(): Path {
    // COMPUTE_MAXS lets visitMaxs(0, 0) stand, since the writer computes the stack and locals
    // itself.
    val writer = ClassWriter(ClassWriter.COMPUTE_MAXS)
    writer.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, "Bad", null, "java/lang/Object", null)
    writer.visitMethod(Opcodes.ACC_STATIC, "bad", "(I)Ljava/lang/Object;", null, null).apply {
        visitCode()
        // The static method's int parameter sits in local slot 0, and ILOAD pushes it for ARETURN.
        visitVarInsn(Opcodes.ILOAD, 0)
        visitInsn(Opcodes.ARETURN)
        visitMaxs(0, 0)
        visitEnd()
    }
    return Files.write(Files.createTempDirectory("bad").resolve("Bad.class"), writer.toByteArray())
}

class AppTest {
    @get:Rule
    val rule = createComposeRule()
    private val viewModel = FilesViewModel()

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /**
     * Rows are clicked in order, so a file, then a class, then a method opens the tree down to
     * that method.
     */
    private fun show(vararg rows: String) {
        rule.setContent { App(viewModel) }
        rows.forEach(::click)
    }

    @Test
    fun startShowsTheTopRowTheTreeAndTheStateView() {
        show()
        rule.onNodeWithText("Open file").assertExists()
        // At start, with no file loaded, the "Cannot reevaluate" entry shows but is disabled.
        rule.onNodeWithText("Cannot reevaluate").assertIsNotEnabled()
        rule.onNodeWithText("Scratch files").assertExists()
    }

    @Test
    fun aJsonFileIsBrowsedAndItsStatesInspected() {
        // toRealPath resolves links, so the path can be compared with the targets of the open file
        // descriptors.
        val json = Path.of("src/test/resources/example.json").toRealPath()
        viewModel.loadFile(json)
        // The load closes the file again.
        val openFiles = Files.list(Path.of("/proc/self/fd")).use { fds ->
            fds.toList().mapNotNull { runCatching { Files.readSymbolicLink(it) }.getOrNull() }
        }
        // /proc/self/fd lists this process's open descriptors. A link that can't be read is
        // dropped.
        assertFalse(json in openFiles)
        show("example.json", "Example", "broken(int)")
        rule.onNodeWithText("Example::broken").assertExists()
        rule.onNodeWithText("error: Expected an object reference, but found I").assertExists()
        rule.onNodeWithText("Cannot reevaluate").assertExists()
        // Clicks offset 1 in the code view, where the error is, to fill the state view.
        click("   1  ARETURN")
        rule.onNodeWithText("Stack").assertExists()
        // Before ARETURN, variable slot 0 holds an int.
        rule.onNodeWithText("0: I").assertExists()
        click("Evaluations")
        rule.onNodeWithText("ARETURN").assertExists()
    }

    @Test
    fun aFileThatIsNotAnEvaluationFileFailsItsLoad() {
        val json = Files.createTempFile("other", ".json")
        Files.writeString(json, """{"other": 1}""")
        assertThrows(IllegalArgumentException::class.java) { viewModel.loadFile(json) }
        // The failed load left the tree empty.
        assertEquals(0, viewModel.packages.value.size)
    }

    @Test
    fun anotherValueFactoryTypeReevaluatesTheClassFile() {
        val file = badClass()
        viewModel.loadFile(file)
        show("Bad.class", "Bad", "bad(int)")
        // The basic interpreter finds no error in bad(int).
        rule.onNodeWithText("error:", substring = true).assertDoesNotExist()
        click("Basic interpreter")
        click("Basic verifier")
        // Picking the verifier evaluates the loaded class again, and the method on view picks up
        // the error.
        rule.onNodeWithText("error: Expected an object reference, but found I").assertExists()
    }

    @Test
    fun aScratchFileIsCompiledAndEvaluatedOrShowsItsError() {
        show()
        rule.onNodeWithContentDescription("Add scratch file").performClick()
        click("New .java file")
        val editor = rule.onNode(hasSetTextAction())
        // The closing brace of the class is missing, so javac fails.
        editor.performTextReplacement("class Scratch { void a() {} int b() { return 1; }")
        click("Evaluate")
        rule.onNodeWithText("reached end of file while parsing", substring = true).assertExists()
        // A failed compile adds nothing to the tree.
        assertEquals(0, viewModel.packages.value.size)
        editor.performTextReplacement("class Two { void a() {} int b() { return 1; } }")
        click("Evaluate")
        // The file is named Two.java after the first class in the source.
        listOf("Two.java", "Two", "b()", "   0  ICONST_1").forEach(::click)
        rule.onNodeWithText("Two::b").assertExists()
        rule.onNodeWithText("Basic interpreter").assertExists()
    }
}

/*
 * Holds the app's state: every loaded file by path, the method on view, the interpreter and the
 * scratch file type being edited. Files enter through loadFile or evaluateScratchFile, which read
 * or compile a class pool and evaluate it; .json files are read as they are. All of them pass
 * through show, which puts them into packages and refreshes the method on view. Changing
 * valueFactoryType evaluates the current file again the same way.
 */
package viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import data.ErrorRecord
import data.FileTypes
import data.StateTracker
import data.ValueFactoryType
import data.compileClassPool
import data.evaluate
import data.readClassPool
import java.nio.file.Files
import java.nio.file.Path
import java.util.SortedMap
import org.objectweb.asm.tree.ClassNode
import ui.fileview.PackageState
import ui.fileview.TreeViewNodeLoaded

class FilesViewModel {
    /** The files in the tree by path, with what of each is open. */
    val packages = mutableStateOf<SortedMap<Path, PackageState>>(sortedMapOf())
    var currentFile by mutableStateOf<LoadedFile?>(null)
    var currentCodeAttributeViewModel by mutableStateOf<CodeAttributeViewModel?>(null)
    /**
     * Non-null while a scratch file of this type is being written. evaluateScratchFile needs it
     * set and clears it after a successful compile.
     */
    var currentScratchFileType by mutableStateOf<FileTypes?>(null)
    private val factoryType = mutableStateOf(ValueFactoryType.BASIC_INTERPRETER)

    /** Setting it evaluates the current file's class pool again with the new type. */
    var valueFactoryType: ValueFactoryType
        get() = factoryType.value
        set(value) {
            factoryType.value = value
            // A .json file has no class pool, so setting the type leaves it as it was.
            currentFile?.let { file -> file.classPool?.let { add(file.path, it) } }
        }

    fun loadFile(path: Path) {
        if (path.toString().endsWith(FileTypes.JSON.extension)) {
            val stateTracker = StateTracker.fromJson(path)
            // The check throws IllegalArgumentException before show, so a failed load adds nothing
            // to packages.
            requireNotNull(stateTracker.codeAttributes) { "$path is not an evaluation file" }
            show(LoadedFile(path, null, stateTracker))
        } else add(path, readClassPool(path))
    }

    /**
     * Compiles the editor's source as a file of currentScratchFileType and adds it to the tree, or
     * gives the compiler's error and adds nothing.
     */
    fun evaluateScratchFile(source: String): ErrorRecord? {
        // javac wants a public class in a file of its name.
        val name = Regex("""class\s+(\w+)""").find(source)?.groupValues?.get(1) ?: "Scratch"
        // A fresh temporary folder each time keeps earlier scratch classes out of
        // compileClassPool's walk. For example, "class Two {...}" is written as Two.java.
        val path = Files.createTempDirectory("scratch").resolve(name + currentScratchFileType!!.extension)
        Files.writeString(path, source)
        try {
            add(path, compileClassPool(path))
        } catch (e: IllegalArgumentException) {
            // Only compile errors are caught. Offset 0 is given because the message names no
            // instruction.
            return ErrorRecord(0, e.message ?: "")
        }
        currentScratchFileType = null
        return null
    }

    fun select(file: LoadedFile, index: Int) {
        currentFile = file
        // The index points into the file's whole codeAttributes list, as the tree builds it.
        currentCodeAttributeViewModel = CodeAttributeViewModel(file.path, index, file.stateTracker.codeAttributes[index])
    }

    private fun add(path: Path, classPool: List<ClassNode>) =
        show(LoadedFile(path, classPool, evaluate(classPool, valueFactoryType)))

    /**
     * An existing state is reused, or a new, closed one is made for a new path.
     */
    private fun show(file: LoadedFile) {
        val state = packages.value[file.path] ?: PackageState(file)
        // A file evaluated again keeps what of it is open, and the method on view its place.
        TreeViewNodeLoaded(state, packages)(state.copy(file = file))
        // Only the method on view from this same path is refreshed, by its index in the new
        // records.
        currentCodeAttributeViewModel?.takeIf { it.path == file.path }
            ?.let { it.codeAttribute = file.stateTracker.codeAttributes[it.index] }
        currentFile = file
    }
}

package viewmodel

import data.StateTracker
import java.nio.file.Path
import org.objectweb.asm.tree.ClassNode

/**
 * A file in the tree with its evaluation; classPool is null for a .json file, which can't be
 * evaluated again.
 */
data class LoadedFile(val path: Path, val classPool: List<ClassNode>?, val stateTracker: StateTracker)

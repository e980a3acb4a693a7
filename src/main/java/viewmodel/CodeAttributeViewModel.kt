/*
 * Compose state for the method on view. Replacing codeAttribute after a re-evaluation keeps path,
 * index, selectedOffset and display. selectedOffset is null until an instruction is clicked.
 */
package viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import data.CodeAttributeRecord
import java.nio.file.Path

/**
 * The method on view, the index-th code attribute of the file at path, with the instruction
 * selected in the code view and what the state view shows of it.
 */
class CodeAttributeViewModel(val path: Path, val index: Int, codeAttribute: CodeAttributeRecord) {
    var codeAttribute by mutableStateOf(codeAttribute)
    var selectedOffset by mutableStateOf<Int?>(null)
    var display by mutableStateOf(Display.RESULTS)
}

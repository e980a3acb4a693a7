/*
 * Draws the header for a code attribute record as a full-width block with a faint light-green
 * tint. It shows two monospace lines, one naming the class and method and one listing the
 * parameters, and ends with a dark-green divider.
 */
package ui.codeview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import data.CodeAttributeRecord
import ui.Colors

@Composable
fun MethodHeader(codeAttribute: CodeAttributeRecord) {
    // Inside this scope, clazz, method and parameters are read from the record.
    with(codeAttribute) {
        // Background follows padding, so the 10dp bottom gap stays untinted, as in the error
        // block.
        Column(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp)
                .background(Colors.LightGreen.value.copy(alpha = .2f))) {
            // The class and method are joined with "::"; for example, clazz "A" and method "b"
            // give "A::b".
            Text("$clazz::$method",
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    fontFamily = FontFamily.Monospace,
                    style = MaterialTheme.typography.titleSmall)
            // For example, parameters ["int", "String"] show as "parameters: int, String". An
            // empty list leaves nothing after the prefix.
            Text("parameters: ${parameters.joinToString(separator = ", ")}",
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    fontFamily = FontFamily.Monospace,
                    style = MaterialTheme.typography.titleSmall)
            // The 8dp top padding puts space between the parameter line and this closing line.
            Divider(modifier = Modifier.padding(top = 8.dp).shadow(4.dp), color = Colors.DarkGreen.value)
        }
    }
}

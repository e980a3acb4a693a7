/*
 * Renders one instruction record as a full-width row whose only content is the instruction text,
 * drawn in a monospace font inside a rounded, faintly green-tinted box with a dark green outline.
 */
package ui.stateview

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke

import data.InstructionRecord

import ui.Colors

/**
 * Reads only the record's instruction string, and no other part of the record appears on screen.
 */
@Composable
fun Instruction(evaluation: InstructionRecord) {
    // With a single child, SpaceBetween has no gaps to distribute, so the text sits at the row's
    // start edge, centered vertically.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier order matters: clipping before background keeps the 20% LightGreen tint inside
        // the rounded shape, the border reuses the same medium shape so the outline matches, and
        // padding comes last so the 8dp inset falls inside the border.
        Text(
            text = evaluation.instruction,
            modifier = Modifier
                .clip(MaterialTheme.shapes.medium)
                .background(Colors.LightGreen.value.copy(alpha = 0.2f))
                .border(
                    BorderStroke(1.dp, Colors.DarkGreen.value),
                    MaterialTheme.shapes.medium
                )
                .padding(8.dp),
            fontSize = MaterialTheme.typography.titleMedium.fontSize,
            fontFamily = FontFamily.Monospace
        )
    }
}

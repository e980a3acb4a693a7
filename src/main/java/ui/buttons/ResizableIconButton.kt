/*
 * Draws an icon centered in a clickable box that reports the button role and calls callBack on
 * each click, with the box sized by the caller's modifier.
 */
package ui.buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

@Composable
fun ResizableIconButton(
    icon: ImageVector,
    tint: Color = MaterialTheme.colorScheme.onSurface,
    contentDescription : String,
    modifier : Modifier = Modifier,
    callBack: () -> Unit
){
    // Passed to clickable so the ripple indication receives this box's press interactions.
    val source = MutableInteractionSource()
    Box(modifier = modifier.clickable(
        interactionSource = source,
        indication = ripple(bounded = false, radius = 12.dp),
        role = Role.Button,
        onClick = callBack
    ), contentAlignment = Alignment.Center){
        Icon(imageVector = icon, contentDescription = contentDescription, tint = tint )
    }
}

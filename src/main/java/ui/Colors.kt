/*
 * Defines a fixed palette of named Compose colors, each built from hue in degrees, saturation and
 * value.
 */
package ui

import androidx.compose.ui.graphics.Color

enum class Colors(val value: Color) {
    LightGreen(
        Color.hsv(137f, 0.49f, 0.97f)
    ),
    DarkGreen(
        Color.hsv(137f, 0.69f, 0.57f)
    ),
    Red(
        Color.hsv(0f, 0.62f, 0.99f)
    ),
    Orange(
        Color.hsv(30f, 1.0f, 1.0f)
    ),
    Blue(
        Color.hsv(234f, 0.90f, 0.96f)
    ),
    Yellow(
        Color.hsv(47f, 0.79f, 0.96f)
    )
}

/*
 * Lists the display states an icon can take in the file view.
 */
package ui.fileview

enum class IconMode {
    Open,
    Closed,
    Selected,
    Unselected
}

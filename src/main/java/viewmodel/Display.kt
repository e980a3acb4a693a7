/*
 * Two display choices, RESULTS and EVALUATIONS, carrying no extra data.
 */
package viewmodel

enum class Display {
    RESULTS,
    EVALUATIONS
}

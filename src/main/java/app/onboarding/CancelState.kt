/*
 * Supplies the next-state name "Cancel", ignoring any input.
 */
package app.onboarding

val CancelState: suspend (Any?) -> String = { "Cancel" }

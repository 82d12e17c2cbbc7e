/*
 * Supplies the next-state name "Finish", ignoring any input.
 */
package app.onboarding

val FinishState: suspend (Any?) -> String = { "Finish" }

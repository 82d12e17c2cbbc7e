/*
 * Accepts any input, does nothing and returns Unit.
 */
package app.onboarding

val NoOpState: suspend (Any?) -> Unit = {}

/*
 * Supplies the next-state name "Regist", ignoring any input.
 */
package app.onboarding

val RegistState: suspend (Any?) -> String = { "Regist" }

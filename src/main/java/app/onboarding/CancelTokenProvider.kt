/*
 * Returns the constant string "Cancel" from get(), unchanged between calls.
 */
package app.onboarding

class CancelTokenProvider { fun get() = "Cancel" }

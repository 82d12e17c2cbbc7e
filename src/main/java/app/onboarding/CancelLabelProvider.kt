/*
 * Returns the fixed string "Cancel" from get(), the same on every call.
 */
package app.onboarding

class CancelLabelProvider { fun get() = "Cancel" }

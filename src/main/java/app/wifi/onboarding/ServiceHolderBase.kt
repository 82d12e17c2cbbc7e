package app.wifi.onboarding

/**
 * Base of the holders that hand out the one soft-AP connector (SoftApServiceProvider).
 */
abstract class ServiceHolderBase

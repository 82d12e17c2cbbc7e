package exception

import java.util.concurrent.CancellationException

/**
 * Ends one status poll of the registration so that it is polled again (thrown after STAConnect
 * was sent).
 */
class StaConnectSentException : CancellationException()

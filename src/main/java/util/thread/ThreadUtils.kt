/*
 * Creates a thread that runs the given block and applies the optional daemon, priority, name and
 * class loader settings, then starts it unless start is false.
 */
package util.thread

object ThreadUtils {
    fun startThread(start: Boolean = true, daemon: Boolean = false, loader: ClassLoader? = null, name: String? = null, priority: Int = -1, block: () -> Unit): Thread {
        val t = object : Thread() {
            override fun run() {
                block()
            }
        }
        if (daemon) {
            t.isDaemon = true
        }
        // The default -1 keeps the inherited priority. Values above 10 make Thread throw.
        if (priority > 0) {
            t.priority = priority
        }
        if (name != null) {
            t.name = name
        }
        if (loader != null) {
            t.contextClassLoader = loader
        }
        if (start) {
            t.start()
        }
        return t
    }
}

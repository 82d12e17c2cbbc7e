package app.reflect

import java.lang.reflect.Member
import java.lang.reflect.Type

internal interface Caller {

    val parameters: List<*>

    /**
     * The underlying Java [Member].
     */
    val member: Member?

    /**
     * Calls this callable with the specified [args] and returns the result of the call.
     */
    fun call(args: Array<*>): Any?

    /**
     * The Java [Type] returned by this callable.
     */
    val returnType: Type

    abstract class ArgumentChecks {

        internal companion object {
            fun checkArgumentCount(callable: Caller, args: Array<*>) {
                // The argument count must match exactly; otherwise require throws
                // IllegalArgumentException naming both counts.
                require(argumentCount(callable) == args.size) {
                    "Callable expects ${argumentCount(callable)} arguments, but ${args.size} were provided."
                }
            }
        }
    }
}

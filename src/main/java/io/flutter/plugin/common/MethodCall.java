package io.flutter.plugin.common;

import java.util.Map;

import org.json.JSONObject;

/**
 * A command object representing the invocation of a named method.
 */
public final class MethodCall
{
    public final String method;

    /**
     * May be null, a Map, a JSONObject or any other value; only the first three work with
     * getArgument.
     */
    public final Object arguments;
    /**
     * Creates a {@link MethodCall}.
     *
     * @param method the name String of the method to be called.
     * @param arguments the arguments for the call
     */
    public MethodCall(String method,  Object arguments)
    {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * Looks up a single argument by key when the arguments are a {@link Map} or {@link JSONObject}.
     *
     * @return the argument value, or null.
     * @throws ClassCastException if the arguments are neither a map nor a JSON object.
     */
    public Object getArgument( String key)
    {

        final Object arguments = this.arguments;
        if (arguments == null)
        {
            return null;
        } else if (arguments instanceof Map)
        {
            return ((Map) arguments).get(key);
        } else if (arguments instanceof JSONObject)
        {
            JSONObject json = (JSONObject) arguments;
            // opt returns null for a missing key instead of throwing as get does, matching the Map
            // branch.
            return json.opt(key);
        } else
        {
            // Scalars and lists have no keys, so arguments such as 5 or a list fail here.
            throw new ClassCastException();
        }
    }

    /**
     * Accesses the arguments of this method call.
     *
     * @return the dynamic arguments.
     */
    public Object getArguments()
    {
        return arguments;
    }
}

/*
 * Builds dynamic proxies for one interface that forward each call by reflection to a target
 * object. The invoked method is looked up again through the target's class loader, so proxy and
 * target may come from different loaders. A feature flag also counts as on through its ":dev"
 * variant, but only on eng or userdebug builds.
 */
package reflect;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public abstract class ProxyUtils {

    /**
     * Returns null for a null handler. The proxy is defined in ProxyUtils' class loader, so
     * interfaceClass must be visible from it.
     */
    public static Object newProxy(Class<?> interfaceClass, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return interfaceClass.cast(Proxy.newProxyInstance(
                ProxyUtils.class.getClassLoader(),
                new Class<?>[]{interfaceClass},
                handler));
    }

    /**
     * Flag "x" is on if the collection holds "x", or holds "x:dev" on an eng or userdebug build.
     */
    public static boolean isFeatureEnabled(Collection<String> features, String flag) {
        return features.contains(flag)
                || (isDebugBuild() && features.contains(flag + ":dev"));
    }

    public static InvocationHandler createHandler(Object obj) {
        if (obj == null) {
            return null;
        }
        return new DelegatingHandler(obj);
    }

    /**
     * Loads the declaring class by name through the given loader, initializing it, then finds a
     * declared method with the same name and parameter types.
     */
    public static Method resolveMethod(final Method originalMethod, ClassLoader loader)
            throws ClassNotFoundException, NoSuchMethodException {
        Class<?> loaderClass = Class.forName(originalMethod.getDeclaringClass().getName(), true, loader);
        Class<?>[] paramTypes = originalMethod.getParameterTypes();
        return loaderClass.getDeclaredMethod(originalMethod.getName(), paramTypes);
    }

    /**
     * Only handlers built by createHandler can be passed; any other handler type fails the cast
     * with ClassCastException.
     */
    public static Object getHandlerTarget(InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return ((DelegatingHandler) handler).getTarget();
    }

    private static boolean isDebugBuild() {
        final String type = Build.TYPE;
        return "eng".equals(type) || "userdebug".equals(type);
    }

    private static class DelegatingHandler implements InvocationHandler {

        private final Object target;

        public DelegatingHandler(Object target) {
            this.target = target;
        }

        public Object getTarget() {
            return target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // InvocationTargetException is unwrapped so the target's own exception reaches the
            // caller, while lookup or access failures become a RuntimeException naming the method.
            final ClassLoader currentLoader = target.getClass().getClassLoader();
            try {
                Method reflectedMethod = resolveMethod(method, currentLoader);
                return reflectedMethod.invoke(target, args);
            } catch (final InvocationTargetException ite) {
                throw ite.getTargetException();
            } catch (final ReflectiveOperationException roe) {
                throw new RuntimeException("Reflection failed for method " + method, roe);
            }
        }
    }
}

package logging;

public class LogTagProvider {
    /**
     * Log tag of an object: the simple name of its class, or the last part of the class name for
     * anonymous classes and lambdas, whose simple name is empty.
     */
    public static String tagFor(Object obj) {
        if (obj == null) {
            return "null";
        }
        Class<?> cls = obj instanceof Class ? (Class<?>) obj : obj.getClass();
        String name = cls.getSimpleName();
        if (name.isEmpty()) {
            name = cls.getName().substring(cls.getName().lastIndexOf('.') + 1);
        }
        return name;
    }
}

package app.internal;

/**
 * Stand-in for the support library's argument checks.
 */
public final class Preconditions {
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}

package wrapper;

/**
 * Stand-in for the support library's tagged wrapper: a type code and the object it wraps.
 */
public final class TypedWrapper {
    public final int type;
    public final Object value;

    public TypedWrapper(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}

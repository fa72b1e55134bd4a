package compat;

/**
 * Stand-in for the support library's request code validator; only its type is used.
 */
public interface RequestCodeValidator {
}

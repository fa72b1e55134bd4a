package app.compat;

/**
 * Stand-in for the support library's delegate lock: the object whose static read makes sure
 * CompatDelegate is initialized.
 */
public final class DelegateLock {
}

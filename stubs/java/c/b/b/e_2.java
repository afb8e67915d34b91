package c.b.b;

/**
 * Stand-in for Fast Android Networking's request priority (R8 name {@code c.b.b.e}); the callers only ask
 * for HIGH. A HIGH request runs its call on a thread of the highest priority.
 */
public enum e_2 {
    HIGH
}

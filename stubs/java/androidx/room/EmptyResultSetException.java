// Stand-in for room-rxjava2's androidx.room.EmptyResultSetException (no registry serves that
// artifact): the exception a Single query throws when it finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}

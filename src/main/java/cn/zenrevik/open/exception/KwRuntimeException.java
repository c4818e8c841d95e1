/*
 * Unchecked counterpart of KwException: the same four constructors forward to RuntimeException, so
 * callers need not declare it.
 */
package cn.zenrevik.open.exception;

public class KwRuntimeException  extends RuntimeException {

    public KwRuntimeException() {
        super();
    }

    public KwRuntimeException(String message) {
        super(message);
    }

    public KwRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public KwRuntimeException(Throwable cause) {
        super(cause);
    }

}

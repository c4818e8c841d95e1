/*
 * Checked exception whose four constructors pass message and cause straight to Exception.
 */
package cn.zenrevik.open.exception;

public class KwException extends Exception {

    public KwException() {
        super();
    }

    public KwException(String message, Throwable cause) {
        super(message, cause);
    }

    public KwException(String message) {
        super(message);
    }

    public KwException(Throwable cause) {
        super(cause);
    }

}

// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

/**
 * Thrown by a handler to answer {"code": code, "msg": message} instead of data.
 * Use the factories: {@link #badInput}, {@link #notFound}, {@link #failed}.
 */
public class ApiError extends Exception {
    private static final long serialVersionUID = 1L;

    /** A business rule refused the request (wrong password, wrong state, ...). */
    public static final int FAILED = 1;
    /** A key is missing, has the wrong type or a value that is not allowed. */
    public static final int BAD_INPUT = 2;
    /** An id names nothing in the state. */
    public static final int NOT_FOUND = 3;
    /** No handler for the tran code. */
    public static final int UNKNOWN_CODE = 4;
    /** A handler broke (a bug in the stand-in). */
    public static final int INTERNAL = 5;

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError badInput(String message) {
        return new ApiError(BAD_INPUT, message);
    }

    public static ApiError notFound(String message) {
        return new ApiError(NOT_FOUND, message);
    }

    public static ApiError failed(String message) {
        return new ApiError(FAILED, message);
    }
}

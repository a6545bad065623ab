/*
 * Error wrapper for log sinks; a null message becomes an empty string, and the key is always
 * "error_msg".
 */
package unnamed;

public class ErrorInfo {
    private String message = "";

    public ErrorInfo(String msg) {
        if (msg != null) {
            this.message = msg;
        }
    }

    public String getKey() {
        return "error_msg";
    }

    public String getMessage() {
        return message == null ? "" : message;
    }
}

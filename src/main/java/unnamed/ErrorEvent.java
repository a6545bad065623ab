/*
 * Stores the error type, level, class and message as strings under short keys, using the parameter
 * storage inherited from EventParams. Each getter casts what is stored under its key to String.
 */
package unnamed;

/**
 *  错误相关信息
 */
public class ErrorEvent extends EventParams {

    public String getErrorType() {
        return (String)getParam("et");
    }

    public String getErrorLevel() {
        return (String)getParam("el");
    }

    public String getErrorClass() {
        return (String)getParam("etc");
    }

    public String getErrorMessage() {
        return (String)getParam("em");
    }

    public void setErrorType(String type) {
        putParam("et", type);
    }

    public void setErrorLevel(String level) {
        putParam("el", level);
    }

    public void setErrorClass(String errorClass) {
        putParam("etc", errorClass);
    }

    public void setErrorMessage(String message) {
        putParam("em", message);
    }

}

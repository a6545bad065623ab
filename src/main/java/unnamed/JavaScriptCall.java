/*
 * Builds a JavaScript response whose body is a single function-call expression, with each argument
 * serialized to JSON by Gson.
 */
package unnamed;

import com.google.gson.Gson;

public class JavaScriptCall extends JavaScriptResponse {
    public JavaScriptCall(CharSequence name, Object... args) {
        super(buildCallScript(name, args));
    }

    private static String buildCallScript(CharSequence name, Object[] args) {
        StringBuilder builder = new StringBuilder();
        Gson gson = new GsonProvider().getGson();
        // For example, name "cb" with args (1, "a") gives cb(1,"a"), and no args gives cb(). The
        // name is inserted as given, and a null argument becomes null.
        builder.append(name).append("(");
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(gson.toJson(args[i]));
            }
        }
        builder.append(")");
        return builder.toString();
    }
}

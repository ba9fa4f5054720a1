/* Stand-in for the host framework's RequestContextUtils: the current request's charset and bank parameters, as the host set them. */
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

public class RequestContextUtils {
    private static String charset;
    private static final Map<String, String> bankParameters = new HashMap<>();

    public static String getCharset() {
        return charset;
    }

    public static void setCharset(String name) {
        charset = name;
    }

    public static String getBankParameterValue(String key) {
        return bankParameters.get(key);
    }

    public static void setBankParameterValue(String key, String value) {
        bankParameters.put(key, value);
    }
}

/* Stand-in for the host framework's ResManager: returns the default text. */
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String systemType, Object... args) {
        return text;
    }
}

/* Stand-in for the host framework's EBGLogger; nothing here writes to it. */
package kd.ebg.receipt.common.framework.frame;

public class EBGLogger {
    private static final EBGLogger instance = new EBGLogger();

    public static EBGLogger getInstance() {
        return instance;
    }

    public EBGLogger getLogger(Class<?> type) {
        return this;
    }
}

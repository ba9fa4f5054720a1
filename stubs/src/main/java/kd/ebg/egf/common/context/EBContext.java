/* Stand-in for the host framework's EBContext: the charset the next connection uses. */
package kd.ebg.egf.common.context;

public class EBContext {
    private static final EBContext context = new EBContext();
    private String charsetName;

    public static EBContext getContext() {
        return context;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }
}

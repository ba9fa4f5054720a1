/* Stand-in for the host framework's DetailInfo: one transaction detail as JSON. */
package kd.ebg.receipt.common.model;

public class DetailInfo {
    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}

/* Stand-in for the host framework's MatchRule: a detail row as a JSON object of its children's names and texts. */
package kd.ebg.receipt.common.framework.match;

import com.alibaba.fastjson.JSONObject;

import org.jdom2.Element;

public class MatchRule {
    private static final MatchRule instance = new MatchRule();

    public static MatchRule getInstance() {
        return instance;
    }

    public String getDetailJsonWithStructuredData(Element row) {
        JSONObject json = new JSONObject(true);
        for (Element field : row.getChildren()) {
            json.put(field.getName(), field.getText());
        }
        return json.toJSONString();
    }
}

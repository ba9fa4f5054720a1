/* Stand-in for the host framework's AbstractSignImpl: sends a digest to the signing server and parses the reply. */
package kd.ebg.receipt.business.receipt.atom;

import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public abstract class AbstractSignImpl {
    public abstract String pack();

    public abstract String parse(String responseStr);

    public abstract Map<String, String> getHttpHeader();

    public abstract String getConnectionURI();

    public String doBiz() {
        ConnectionFactory factory = new ConnectionFactory(System.getProperty("sign.url", "http://localhost:8091") + getConnectionURI());
        getHttpHeader().forEach(factory::setHttpHeader);
        return parse(factory.post(pack(), EBContext.getContext().getCharsetName()));
    }
}

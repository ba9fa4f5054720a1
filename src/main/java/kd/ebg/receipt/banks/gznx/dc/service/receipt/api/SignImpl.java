/*
 * Hands a prebuilt string to the signing service unchanged, then takes the signature from between
 * the first <sign> and the following </sign> in the reply; requests go to path / with a
 * CFCA_SIGN/1.0 content type.
 */
package kd.ebg.receipt.banks.gznx.dc.service.receipt.api;

import com.google.common.collect.Maps;

import java.util.Map;

import kd.ebg.receipt.business.receipt.atom.AbstractSignImpl;

public class SignImpl extends AbstractSignImpl {

    private final String signDataStr;

    @Override
    public String pack() {
        return signDataStr;
    }

    public SignImpl(String signDataStr) {
        this.signDataStr = signDataStr;
    }

    @Override
    public String parse(String responseStr) {
        // Throws ArrayIndexOutOfBoundsException if the reply contains no <sign> tag.
        return responseStr.split("<sign>")[1].split("</sign>")[0];
    }

    public String getConnectionURI() {
        return "/";
    }

    @Override
    public Map<String, String> getHttpHeader() {
        Map<String, String> headMap = Maps.newHashMap();
        headMap.put("Content-Type", "CFCA_SIGN/1.0");
        return headMap;
    }
}

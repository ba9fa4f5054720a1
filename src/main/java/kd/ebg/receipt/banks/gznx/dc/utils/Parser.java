/*
 * Splits a bank response of the form code|message#...<opRep>...</opRep> into a BankResult holding
 * the return code, the optional message and the parsed body element. The body element is null when
 * no opRep tag is present.
 */
package kd.ebg.receipt.banks.gznx.dc.utils;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.gznx.dc.entity.BankResult;

import org.jdom2.Element;

public class Parser {
    public static BankResult parse(String responseStr) {
        String headStr = responseStr.substring(0, responseStr.indexOf("#"));
        // Example: the head 0000|ok gives code 0000 and message ok, while the head 0000 alone
        // gives an empty message. A response without # makes substring throw.
        String[] result = headStr.split("\\|");
        String retCode = result[0];
        String errorMsg = result.length < 2 ? "" : result[1];
        Element opResult = null;
        int index = responseStr.indexOf("<opRep>");
        if (index != -1) {
            // The opening tag is removed and the text is cut before the closing tag, so the inner
            // content must itself be a single root element.
            String opResultStr = responseStr.substring(index, responseStr.indexOf("</opRep>")).replaceAll("<opRep>", "");
            opResult = JDomUtils.string2Root(opResultStr, RequestContextUtils.getCharset());
        }
        return new BankResult(retCode, errorMsg, opResult);
    }
}

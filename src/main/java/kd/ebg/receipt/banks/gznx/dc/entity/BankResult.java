/*
 * Holds one parsed bank reply: the return code, the error message and the opResult element whose
 * children carry the business data.
 */
package kd.ebg.receipt.banks.gznx.dc.entity;

import org.jdom2.Element;

public class BankResult {
    private String retCode;
    private String errorMsg;
    private Element opResult;

    public boolean success() {
        // Only the exact code "0000" counts as success; every other code is a failure.
        return retCode.equals("0000");
    }

    public BankResult(String retCode, String errorMsg, Element opResult) {
        this.retCode = retCode;
        this.errorMsg = errorMsg;
        this.opResult = opResult;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Element getOpResult() {
        return opResult;
    }
}

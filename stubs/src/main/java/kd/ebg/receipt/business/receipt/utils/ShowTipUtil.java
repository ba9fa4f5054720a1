/* Stand-in for the host framework's ShowTipUtil. */
package kd.ebg.receipt.business.receipt.utils;

public class ShowTipUtil {
    public static String getResponseErrorTips(String code, String msg) {
        return "bank response code " + code + ": " + msg;
    }
}

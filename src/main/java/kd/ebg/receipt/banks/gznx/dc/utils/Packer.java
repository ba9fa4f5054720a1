/*
 * Builds the bank's XML request messages and signs them. pack wraps a body element in a
 * QLBankData/opReq envelope with the business code, customer id and request time, then prefixes
 * the business code. When signing is used, appendSign has to run on the body before pack, so that
 * the signature fields end up inside the serialized message.
 */
package kd.ebg.receipt.banks.gznx.dc.utils;

import java.util.Date;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.gznx.dc.GznxDcMetaDataImpl;
import kd.ebg.receipt.banks.gznx.dc.service.receipt.api.SignImpl;

import org.jdom2.Element;

public class Packer {
    public Packer() {
    }

    public static String pack(String bsnCode, Element param) {
        Element root = JDomUtils.createRoot("QLBankData");
        //报文头部分
        Element req = JDomUtils.createRoot("opReq");
        JDomUtils.addChild(req, "bsnCode", bsnCode);
        JDomUtils.addChild(req, "cstNo", RequestContextUtils.getBankParameterValue(GznxDcMetaDataImpl.CUSTOMER_ID));
        JDomUtils.addChild(req, "reqTime", DateUtil.formatDateTime(new Date()));
        //报文体部分
        JDomUtils.addChild(req, param);
        JDomUtils.addChild(root, req);
        // The result has the form bsnCode|#<xml>, with the XML serialized without indentation or
        // line separators in the request charset.
        return bsnCode + "|#" + JDomUtils.root2StringNoIndentLineNoSeparator(root, RequestContextUtils.getCharset());
    }

    /**
     * 对摘要串加签
     *
     * @param param       待追加签名的报文节点
     * @param signDataStr 摘要串
     */
    public static void appendSign(Element param, String signDataStr) {
        // The plain digest string is sent alongside its signature.
        JDomUtils.addChild(param, "signDataStr", signDataStr);
        // Signing runs in the configured sign charset, and the context is then reset to the
        // request charset so later serialization uses that charset.
        EBContext.getContext().setCharsetName(RequestContextUtils.getBankParameterValue(GznxDcMetaDataImpl.SIGN_CHARSET));
        JDomUtils.addChild(param, "signData", new SignImpl(signDataStr).doBiz());
        EBContext.getContext().setCharsetName(RequestContextUtils.getCharset());
    }


}

/*
 * Builds and reads the bank's electronic receipt print request under business code CBE024. pack
 * copies one transaction's fields from the request's parameter map into a ReqParam XML element,
 * appends a signature over four key fields and wraps the element with Packer.pack. parse turns the
 * reply into a BankResult through Parser and returns the Base64 file text from opResult.
 * configFactory sets the header that declares the XML body's charset.
 */
package kd.ebg.receipt.banks.gznx.dc.service.receipt.api;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.gznx.dc.constants.Constants;
import kd.ebg.receipt.banks.gznx.dc.entity.BankResult;
import kd.ebg.receipt.banks.gznx.dc.utils.Packer;
import kd.ebg.receipt.banks.gznx.dc.utils.Parser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.utils.ShowTipUtil;

import org.jdom2.Element;

public class ReceiptPrintImpl extends AbstractBankReceiptImpl implements IBankReceipt, Constants {
    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        factory.setHttpHeader("Content-Type", "text/xml;charset=" + RequestContextUtils.getCharset());
    }

    @Override
    public String pack(BankReceiptRequest request) {
        // Every value is cast to String, so a parameter stored as another type fails with a
        // ClassCastException; a missing key yields null.
        Map<String, Object> paramsMap = request.getParamsMap();
        String transactionAmount = (String) paramsMap.get("transactionAmount");
        String transactionReferenceNo = (String) paramsMap.get("transactionReferenceNo");
        String refTxnNo = (String) paramsMap.get("refTxnNo");
        String ACCT_ORG_NAME = (String) paramsMap.get("ACCT_ORG_NAME");
        String PARENT_BANK_NAME = (String) paramsMap.get("PARENT_BANK_NAME");
        String acctNo = (String) paramsMap.get("acctNo");
        String tfNo = (String) paramsMap.get("tfNo");
        Element param = JDomUtils.createRoot("ReqParam");
        // tranAmtPrint and transactionAmount are both filled from the same transactionAmount
        // parameter.
        JDomUtils.addChild(param, "tranAmtPrint", transactionAmount); // 交易金额打印
        // Sent as an empty element with no text.
        JDomUtils.addChild(param, "comment"); // 备注
        JDomUtils.addChild(param, "transactionDate", (String) paramsMap.get("transactionDate"));
        JDomUtils.addChild(param, "transactionReferenceNo", transactionReferenceNo);
        JDomUtils.addChild(param, "acctNo", acctNo);
        JDomUtils.addChild(param, "drOrcrFlag", (String) paramsMap.get("drOrcrFlag"));
        JDomUtils.addChild(param, "narrative", (String) paramsMap.get("narrative"));
        JDomUtils.addChild(param, "transactionAmount", transactionAmount);
        JDomUtils.addChild(param, "tranAmtPrintCapital", (String) paramsMap.get("tranAmtPrintCapital"));
        JDomUtils.addChild(param, "externalTransactionCode", (String) paramsMap.get("externalTransactionCode"));
        JDomUtils.addChild(param, "transactionTeller", (String) paramsMap.get("transactionTeller"));
        JDomUtils.addChild(param, "authorizationTeller", (String) paramsMap.get("authorizationTeller"));
        JDomUtils.addChild(param, "transactionBranch", (String) paramsMap.get("transactionBranch"));
        JDomUtils.addChild(param, "transactionBranchName", (String) paramsMap.get("transactionBranchName"));
        JDomUtils.addChild(param, "runningBalance", (String) paramsMap.get("runningBalance"));
        JDomUtils.addChild(param, "tfNo", tfNo);
        JDomUtils.addChild(param, "opponentAccountName", (String) paramsMap.get("opponentAccountName"));
        JDomUtils.addChild(param, "opponentBranchName", (String) paramsMap.get("opponentBranchName"));
        JDomUtils.addChild(param, "inventoryCode", (String) paramsMap.get("inventoryCode"));
        JDomUtils.addChild(param, "inventoryNumber", (String) paramsMap.get("inventoryNumber"));
        JDomUtils.addChild(param, "flagCashTransfer", (String) paramsMap.get("flagCashTransfer"));
        JDomUtils.addChild(param, "txnChannel", (String) paramsMap.get("txnChannel"));
        JDomUtils.addChild(param, "drtransactionAmount", (String) paramsMap.get("drtransactionAmount"));
        JDomUtils.addChild(param, "crtransactionAmount", (String) paramsMap.get("crtransactionAmount"));
        JDomUtils.addChild(param, "timeTxn", (String) paramsMap.get("timeTxn"));
        JDomUtils.addChild(param, "flgPsbkUpd", (String) paramsMap.get("flgPsbkUpd"));
        JDomUtils.addChild(param, "interestFlag", (String) paramsMap.get("interestFlag"));
        JDomUtils.addChild(param, "strPostScript", (String) paramsMap.get("strPostScript"));
        JDomUtils.addChild(param, "codOtherAcctBankTitle", (String) paramsMap.get("codOtherAcctBankTitle"));
        JDomUtils.addChild(param, "deputyIcNo", (String) paramsMap.get("deputyIcNo"));
        JDomUtils.addChild(param, "deputyIcType", (String) paramsMap.get("deputyIcType"));
        JDomUtils.addChild(param, "deputyName", (String) paramsMap.get("deputyName"));
        JDomUtils.addChild(param, "refTxnNo", refTxnNo);
        // tfAcNo repeats the account number already sent in acctNo rather than reading a separate
        // parameter.
        JDomUtils.addChild(param, "tfAcNo", acctNo);
        JDomUtils.addChild(param, "tfAcName", (String) paramsMap.get("tfAcName"));
        JDomUtils.addChild(param, "acctCcy", (String) paramsMap.get("acctCcy"));
        JDomUtils.addChild(param, "homBrnNo", (String) paramsMap.get("homBrnNo"));
        JDomUtils.addChild(param, "homBrn", (String) paramsMap.get("homBrn"));
        JDomUtils.addChild(param, "ACCT_ORG_NAME", ACCT_ORG_NAME);
        JDomUtils.addChild(param, "PARENT_BANK_NAME", PARENT_BANK_NAME);
        // IS_REQUERY is fixed to "0" on every request.
        JDomUtils.addChild(param, "IS_REQUERY", "0");
        // 签名串（交易流水号|账号|tfNo|交易金额）
        Packer.appendSign(param, transactionReferenceNo + "|" + acctNo + "|" + tfNo + "|" + transactionAmount);
        // The signature goes into ReqParam before packing, so it travels inside the same element.
        // Its fields are joined with | in a fixed order: reference R1, account A1, tfNo T1 and
        // amount 10.00 give R1|A1|T1|10.00. Java string concatenation writes a null value as the
        // text null.
        return Packer.pack(getBizCode(), param);
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr) {
        BankResult result = Parser.parse(responseStr);
        // A reply whose code is not 0000 is raised as a service exception that carries the bank's
        // code and message, so no response object is returned for a failed print.
        if (!result.success()) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(result.getRetCode(), result.getErrorMsg()));
        }
        // The receipt comes back as Base64 text in the base64File child of opResult; if that child
        // is absent, getChildText gives null, and the null is passed on as the success payload.
        String base64File = result.getOpResult().getChildText("base64File");
        return BankReceiptResponseEB.success(base64File);
    }

    @Override
    public String getDeveloper() {
        return Constants.DEVELOPER;
    }

    @Override
    public String getBizCode() {
        // Business code that pack places in the request through getBizCode.
        return "CBE024";
    }

    @Override
    public String getBizDesc() {
        // The description is loaded by resource key, with the Chinese text as the default.
        return ResManager.loadKDString("电子回单打印。", "ReceiptPrintImpl_0", Constants.SYSTEM_TYPE, new Object[0]);
    }
}

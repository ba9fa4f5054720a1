/*
 * Queries one day's account transactions from the bank under business code CBE023, one page at a
 * time, and turns each returned row into a DetailInfo JSON record. pack sends a signed ReqParam
 * built from the account, the debit/credit flag, the start date and the paging position. parse
 * raises a reply whose code is not 0000 as a service exception, else reads the page count, advances
 * the position and collects the rows. The paging position is kept in the base class through
 * getCurrentPage and setCurrentPage, so pack and parse alternate for each page.
 */
package kd.ebg.receipt.banks.gznx.dc.service.receipt.api;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.gznx.dc.constants.Constants;
import kd.ebg.receipt.banks.gznx.dc.entity.BankResult;
import kd.ebg.receipt.banks.gznx.dc.utils.Packer;
import kd.ebg.receipt.banks.gznx.dc.utils.Parser;
import kd.ebg.receipt.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.receipt.business.detail.atomic.IDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.business.receipt.utils.ShowTipUtil;
import kd.ebg.receipt.common.framework.match.MatchRule;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

public class ReceiptQueryImpl extends AbstractDetailImpl implements IDetail, Constants {

    private static final int PAGE_SIZE = 50;

    /**
     * Must be set through setDrOrcrFlag before pack runs; pack sends its current value as
     * drOrcrFlag.
     */
    private String drOrcrFlag;

    public void setDrOrcrFlag(String drOrcrFlag) {
        this.drOrcrFlag = drOrcrFlag;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        factory.setHttpHeader("Content-Type", "text/xml;charset=" + RequestContextUtils.getCharset());
    }

    @Override
    public String pack(BankDetailRequest request) {
        String currentPage = getCurrentPage();
        String accNo = request.getAcnt().getAccNo();
        String transDateStr = LocalDateUtil.formatDate(request.getStartDate());
        Element param = JDomUtils.createRoot("ReqParam");
        JDomUtils.addChild(param, "accountNo", accNo);
        JDomUtils.addChild(param, "drOrcrFlag", drOrcrFlag);
        // The request's start date fills both beginDate and endDate, so each query covers exactly
        // one day.
        JDomUtils.addChild(param, "beginDate", transDateStr);
        JDomUtils.addChild(param, "endDate", transDateStr);
        JDomUtils.addChild(param, "begAmt");
        JDomUtils.addChild(param, "endAmt");
        // turnPageBgnPos is a record position, not a page number: it starts at getFirstPage (1),
        // and parse adds PAGE_SIZE after each reply, giving 1, 51, 101.
        JDomUtils.addChild(param, "turnPageBgnPos", currentPage);
        JDomUtils.addChild(param, "turnPageShowQnt", String.valueOf(PAGE_SIZE));
        // 签名串（起始日期|结束日期|账号）
        Packer.appendSign(param, transDateStr + "|" +  transDateStr + "|" +  accNo);
        return Packer.pack(getBizCode(), param);
    }

    @Override
    public boolean isSupportPage() {
        return true;
    }

    @Override
    public int getFirstPage() {
        // Starting at 1 keeps the record positions 1-based.
        return 1;
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest request, String responseStr) {
        EBBankDetailResponse bankDetailResponse = new EBBankDetailResponse();
        List<DetailInfo> detailInfos = new ArrayList<>(1);
        BankResult result = Parser.parse(responseStr);
        if (!result.success()) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(result.getRetCode(), result.getErrorMsg()));
        }
        Element opResult = result.getOpResult();
        String count = opResult.getChildText("turnPageTotalQnt");
        // The last page is reached when turnPageTotalQnt is empty, is the text null, or is below
        // 50. For example, 50 asks for another page and 37 ends the loop. A non-numeric value
        // throws NumberFormatException.
        setLastPage(StringUtils.isEmpty(count) || StringUtils.equals("null", count) || Integer.parseInt(count) < PAGE_SIZE);
        String currentPage = getCurrentPage();
        setCurrentPage(Integer.parseInt(currentPage) + PAGE_SIZE);
        // MatchRule maps each row element to JSON; an empty LIST gives an empty detail list.
        List<Element> rows = opResult.getChild("LIST").getChildren("row");
        if (!rows.isEmpty()) {
            for (Element row : rows) {
                DetailInfo detailInfo = new DetailInfo();
                String json = MatchRule.getInstance().getDetailJsonWithStructuredData(row);
                detailInfo.setJson(json);
                detailInfos.add(detailInfo);
            }
        }
        bankDetailResponse.setDetails(detailInfos);
        return bankDetailResponse;
    }


    @Override
    public String getDeveloper() {
        return Constants.DEVELOPER;
    }

    @Override
    public String getBizCode() {
        return "CBE023";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("电子回单查询。", "ReceiptQueryImpl_0", Constants.SYSTEM_TYPE, new Object[0]);
    }
}

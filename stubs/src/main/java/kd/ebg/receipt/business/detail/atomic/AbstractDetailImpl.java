/* Stand-in for the host framework's AbstractDetailImpl: the paging loop of a detail query against the bank's front server. */
package kd.ebg.receipt.business.detail.atomic;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.model.DetailInfo;

public abstract class AbstractDetailImpl implements IDetail {
    private int currentPage;
    private boolean lastPage;

    public void configFactory(ConnectionFactory factory) {
    }

    public abstract String pack(BankDetailRequest request);

    public abstract EBBankDetailResponse parse(BankDetailRequest request, String responseStr);

    public abstract boolean isSupportPage();

    public abstract int getFirstPage();

    public abstract String getDeveloper();

    public abstract String getBizCode();

    public abstract String getBizDesc();

    public String getCurrentPage() {
        return String.valueOf(currentPage);
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    @Override
    public List<DetailInfo> queryTransDetail(String accNo, LocalDate startDate, LocalDate endDate) {
        BankDetailRequest request = new BankDetailRequest(accNo, startDate);
        ConnectionFactory factory = new ConnectionFactory(System.getProperty("bank.url", "http://localhost:8090"));
        configFactory(factory);
        List<DetailInfo> details = new ArrayList<>();
        setCurrentPage(getFirstPage());
        setLastPage(false);
        do {
            details.addAll(parse(request, factory.post(pack(request), RequestContextUtils.getCharset())).getDetails());
        } while (isSupportPage() && !lastPage);
        return details;
    }
}

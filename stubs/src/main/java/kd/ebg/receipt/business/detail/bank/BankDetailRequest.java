/* Stand-in for the host framework's BankDetailRequest. */
package kd.ebg.receipt.business.detail.bank;

import java.time.LocalDate;

public class BankDetailRequest {
    private final Acnt acnt;
    private final LocalDate startDate;

    public BankDetailRequest(String accNo, LocalDate startDate) {
        this.acnt = new Acnt(accNo);
        this.startDate = startDate;
    }

    public Acnt getAcnt() {
        return acnt;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public static class Acnt {
        private final String accNo;

        Acnt(String accNo) {
            this.accNo = accNo;
        }

        public String getAccNo() {
            return accNo;
        }
    }
}

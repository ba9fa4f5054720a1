/* Stand-in for the host framework's AbstractBankReceiptImpl: packs, sends to the bank's front server and parses. */
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public abstract class AbstractBankReceiptImpl implements IBankReceipt {
    public void configFactory(ConnectionFactory factory) {
    }

    public abstract String pack(BankReceiptRequest request);

    public abstract BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr);

    public abstract String getDeveloper();

    public abstract String getBizCode();

    public abstract String getBizDesc();

    @Override
    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        ConnectionFactory factory = new ConnectionFactory(System.getProperty("bank.url", "http://localhost:8090"));
        configFactory(factory);
        return parse(request, factory.post(pack(request), RequestContextUtils.getCharset()));
    }
}

/* Stand-in for the host framework's IBankReceipt: one request to the bank's front server. */
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public interface IBankReceipt {
    BankReceiptResponseEB doBiz(BankReceiptRequest request);
}

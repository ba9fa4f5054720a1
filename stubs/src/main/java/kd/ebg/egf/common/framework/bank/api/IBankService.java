/* Stand-in for the host framework's IBankService: the type of a bank version's service classes. */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {
}

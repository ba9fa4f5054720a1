/* Stand-in for the host framework's BankMetaDataCollector: what a bank version tells the host. */
package kd.ebg.receipt.common.framework.bank.meta;

import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public interface BankMetaDataCollector {
    void baseConfigInit();

    void metaDataInit();

    List<Class<? extends IBankService>> getBizImplClasses();

    boolean showAchieveWay();

    boolean isSupportTodayReceipt();

    BankPropertyConfig getPropertyConfig();
}

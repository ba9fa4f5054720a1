/*
 * Registers the GZNX_DC receipt bank version with the framework. baseConfigInit sets the transport
 * (HTTP, UTF-8, a timeout of 3), metaDataInit copies the names and key names from Constants, and
 * getBizImplClasses names the service classes bound to this version for receipt file handling,
 * list fetching and download.
 */
package kd.ebg.receipt.banks.gznx.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.banks.gznx.dc.constants.Constants;
import kd.ebg.receipt.banks.gznx.dc.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.gznx.dc.service.receipt.fetch.ReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class GznxDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector, Constants {

    public static final String CUSTOMER_ID = "customerId";
    public static final String SIGN_CHARSET = "signCharset";

    @Override
    public void baseConfigInit() {
        this.setExchangeProtocol("HTTP");
        this.setTimeOut(3);
        this.setCharSet("UTF-8");
    }

    @Override
    public void metaDataInit() {
        this.setBankName(BANK_NAME);
        this.setBankVersionID(BANK_VERSION_ID);
        this.setBankShortName(BANK_SHORT_NAME);
        this.setBankVersionName(BANK_VERSION_NAME);
        this.setDescription(BANK_DESCRIPTION);
        this.setKeyNames(BANK_KEY_NAMES);
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Each call builds a new list of the three service implementations tied to this version.
        return Lists.newArrayList(
                FileReceiptImpl.class,
                ReceiptFetchListImpl.class,
                ReceiptDownloadImpl.class);
    }

    @Override
    public boolean showAchieveWay() {
        return false;
    }

    @Override
    public boolean isSupportTodayReceipt() {
        // Declares that receipts for the current day may be requested, not only those for past
        // days.
        return true;
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // Returns a fresh BankBusinessConfig on each call, which carries the same version ID and
        // an empty property list.
        return new BankBusinessConfig();
    }
}

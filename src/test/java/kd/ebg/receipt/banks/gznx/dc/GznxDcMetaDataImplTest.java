/*
 * Checks the metadata that the GZNX_DC bank version registers with the host, reading the getters
 * only after baseConfigInit and then metaDataInit have run.
 */
package kd.ebg.receipt.banks.gznx.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import kd.ebg.receipt.banks.gznx.dc.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.gznx.dc.service.receipt.fetch.ReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

import org.junit.jupiter.api.Test;

class GznxDcMetaDataImplTest {
    @Test
    void registersTheVersion() {
        GznxDcMetaDataImpl meta = new GznxDcMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        assertEquals("HTTP", meta.getExchangeProtocol());
        assertEquals("UTF-8", meta.getCharSet());
        assertEquals(3, meta.getTimeOut());
        assertEquals("GZNX_DC", meta.getBankVersionID());
        assertEquals("贵州农信", meta.getBankName());
        assertEquals("GZNX", meta.getBankShortName());
        assertEquals("贵州农信银企直联版", meta.getBankVersionName());
        assertEquals("贵州省农村信用社联合社", meta.getDescription());
        // List equality is order-sensitive, so the key names must come in exactly this order.
        assertEquals(Arrays.asList("贵州农信", "贵州农信社", "贵州农村信用社"), meta.getKeyNames());
        // The service list must name the host's file-receipt service first, then the fetch-list
        // handler, then the download handler.
        assertEquals(Arrays.asList(FileReceiptImpl.class, ReceiptFetchListImpl.class, ReceiptDownloadImpl.class),
                meta.getBizImplClasses());
        assertFalse(meta.showAchieveWay());
        assertTrue(meta.isSupportTodayReceipt());
        BankPropertyConfig config = meta.getPropertyConfig();
        assertEquals("GZNX_DC", config.getBankVersionID());
        // The version's property config carries its version id but defines no configurable items.
        assertTrue(config.getAllPropertyConfigItems().isEmpty());
    }
}

/*
 * Holds the identifiers and display texts shared by every class of the GZNX_DC receipt
 * integration; classes inherit them by implementing this interface.
 */
package kd.ebg.receipt.banks.gznx.dc.constants;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;

public interface Constants {

    String SYSTEM_TYPE = "ebg-aqap-banks-gznx-dc";
    String DEVELOPER = "devuser";
    String BANK_VERSION_ID = "GZNX_DC";

    /**
     * Each display text is loaded through ResManager by resource key under SYSTEM_TYPE, with the
     * Chinese string as the default.
     */
    String BANK_NAME = ResManager.loadKDString("贵州农信", "Constants_0", SYSTEM_TYPE, new Object[0]);
    String BANK_SHORT_NAME = "GZNX";
    String BANK_VERSION_NAME = ResManager.loadKDString("贵州农信银企直联版", "Constants_1", SYSTEM_TYPE, new Object[0]);
    String BANK_DESCRIPTION = ResManager.loadKDString("贵州省农村信用社联合社", "Constants_2", SYSTEM_TYPE, new Object[0]);
    /**
     * Alternative bank names; the first entry reuses the same key and text as BANK_NAME.
     */
    List<String> BANK_KEY_NAMES = Lists.newArrayList(ResManager.loadKDString("贵州农信", "Constants_0", SYSTEM_TYPE, new Object[0]),
            ResManager.loadKDString("贵州农信社", "Constants_3", SYSTEM_TYPE, new Object[0]),
            ResManager.loadKDString("贵州农村信用社", "Constants_4", SYSTEM_TYPE, new Object[0])
    );
    String RECEIPT_FILE_SPLIT_STR = "_";
}

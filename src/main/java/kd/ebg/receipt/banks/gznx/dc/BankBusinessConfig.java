/*
 * Supplies the property configuration for the GZNX_DC bank version: it reports the shared version
 * ID from Constants and declares no configurable property items.
 */
package kd.ebg.receipt.banks.gznx.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.receipt.banks.gznx.dc.constants.Constants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig implements Constants {
    @Override
    public String getBankVersionID() {
        return BANK_VERSION_ID;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // An empty list means this version exposes no extra bank properties.
        return Lists.newArrayList();
    }
}

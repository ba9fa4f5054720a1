/* Stand-in for the host framework's PropertyConfigItem. */
package kd.ebg.receipt.common.framework.properties;

public class PropertyConfigItem {
}

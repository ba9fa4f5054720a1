/* Stand-in for the host framework's FileStorageUtil: the folder of a version's, account's and day's receipt files. */
package kd.ebg.receipt.common.framework.receipt.util;

import java.nio.file.Paths;

public class FileStorageUtil {
    public static String getFileBakPathByAccNoAndDate(String versionId, String accNo, String date) {
        return Paths.get(System.getProperty("receipt.dir", "target/receipts"), versionId, accNo, date).toString();
    }
}

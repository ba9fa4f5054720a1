/* Stand-in for the host framework's FileCommonUtils. */
package kd.ebg.receipt.common.utils;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

public class FileCommonUtils {
    public static boolean base64ToFile(String base64, String path) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), Base64.getDecoder().decode(base64));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

/* Stand-in for the host framework's DownloadListDetailService: the task records, kept in memory. */
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class DownloadListDetailService {
    private final List<DownloadListDetail> records = new ArrayList<>();

    public List<DownloadListDetail> selectByRefId(Long refId) {
        return records.stream().filter(record -> refId.equals(record.getRefId())).collect(Collectors.toList());
    }

    public void insert(DownloadListDetail record) {
        records.add(record);
    }
}

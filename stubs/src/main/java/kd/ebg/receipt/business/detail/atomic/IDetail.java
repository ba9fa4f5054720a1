/* Stand-in for the host framework's IDetail: a transaction detail query. */
package kd.ebg.receipt.business.detail.atomic;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.receipt.common.model.DetailInfo;

public interface IDetail {
    List<DetailInfo> queryTransDetail(String accNo, LocalDate startDate, LocalDate endDate);
}

/*
 * Handles receipt tasks in the downloading state by returning the download records already stored
 * for the task, without contacting the bank. The framework is expected to call match first. doBiz
 * then calls init to fetch the DownloadListDetailService bean from the Spring context and queries
 * it by task id.
 */
package kd.ebg.receipt.banks.gznx.dc.service.receipt.download;

import java.util.List;

import kd.ebg.receipt.banks.gznx.dc.constants.Constants;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class ReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle, Constants {

    /**
     * Set by init at the start of every doBiz call and null until then.
     */
    public DownloadListDetailService downloadListDetailService;

    public ReceiptDownloadImpl() {
    }

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        Integer status;
        // True only when the request is non-null and its task status equals the downloading status
        // id. A null status short-circuits before the comparison, so it is never unboxed.
        return request != null && (status = request.getTaskStatus()) != null
                && status == TaskStatus.DOWNLOADING.getId();
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        // Every record whose reference id is this task id becomes the response payload, whatever
        // its upload state.
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(request.getTaskId());
        return BankReceiptHandleResponseEB.success(downloadListDetails);
    }

    public String getDeveloper() {
        return Constants.DEVELOPER;
    }

    public String getBizCode() {
        return "GZNX_DC-ReceiptDownload";
    }


    public String getBizDesc() {
        return null;
    }
}

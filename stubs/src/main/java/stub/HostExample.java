/*
 * Does the host framework's part, and no more, so that the plug-in can be started here: registers the
 * version, sets the request context, hands a receipt task in the processing state and then in the
 * downloading state to the version's handler that takes it, and in between stores the fetched records
 * as the host does once it has uploaded them. Needs BankServer running.
 * Usage: HostExample <accNo> <yyyy-MM-dd> <customerId>
 */
package stub;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.banks.gznx.dc.GznxDcMetaDataImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class HostExample {
    public static void main(String[] args) throws Exception {
        GznxDcMetaDataImpl meta = new GznxDcMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        System.out.println(meta.getBankVersionID() + ": " + meta.getBankName() + " " + meta.getBankVersionName()
                + " (" + meta.getBankShortName() + ", " + meta.getDescription() + ")");
        RequestContextUtils.setCharset(meta.getCharSet());
        RequestContextUtils.setBankParameterValue(GznxDcMetaDataImpl.CUSTOMER_ID, args[2]);
        RequestContextUtils.setBankParameterValue(GznxDcMetaDataImpl.SIGN_CHARSET, "UTF-8");
        LocalDate day = LocalDate.parse(args[1]);

        DownloadListDetailService service = SpringContextUtil.getBean(DownloadListDetailService.class);
        for (DownloadListDetail record : handle(meta, new BankReceiptHandleRequest(1L, TaskStatus.PROCESSING.getId(),
                args[0], day, meta.getBankVersionID()))) {
            System.out.println("fetched " + record.getFileName());
            record.setRefId(1L);
            record.setUploadFlag(UploadStatusEnum.UPLOAD_SUCCESS.getId());
            service.insert(record);
        }
        System.out.println("files in " + FileStorageUtil.getFileBakPathByAccNoAndDate(meta.getBankVersionID(), args[0], args[1]));
        for (DownloadListDetail record : handle(meta, new BankReceiptHandleRequest(1L, TaskStatus.DOWNLOADING.getId(),
                args[0], day, meta.getBankVersionID()))) {
            System.out.println("downloaded " + record.getFileName() + " " + record.getReceiptJson());
        }
    }

    private static List<DownloadListDetail> handle(GznxDcMetaDataImpl meta, BankReceiptHandleRequest task) throws Exception {
        for (Class<? extends IBankService> type : meta.getBizImplClasses()) {
            if (IBankReceiptHandle.class.isAssignableFrom(type)) {
                IBankReceiptHandle handler = (IBankReceiptHandle) type.getDeclaredConstructor().newInstance();
                if (handler.match(task)) {
                    return handler.doBiz(task).getData();
                }
            }
        }
        throw new IllegalStateException("no handler takes task status " + task.getTaskStatus());
    }
}

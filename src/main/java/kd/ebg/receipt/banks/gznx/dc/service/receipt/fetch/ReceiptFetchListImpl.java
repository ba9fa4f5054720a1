/*
 * Builds the receipt file list for a processing task on one account and one day. doBiz queries
 * that day's debit transaction details and matches each one against the task's already-uploaded
 * records by a generated file name. For receipts with no match, it calls the receipt print
 * interface to get a base64 PDF and writes it into the account's backup folder. packFileName
 * shares a counter map across the loop, so repeated receipt numbers get distinct names. The
 * returned list mixes reused records carrying refreshed JSON with newly created records.
 */
package kd.ebg.receipt.banks.gznx.dc.service.receipt.fetch;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.gznx.dc.constants.Constants;
import kd.ebg.receipt.banks.gznx.dc.service.receipt.api.ReceiptPrintImpl;
import kd.ebg.receipt.banks.gznx.dc.service.receipt.api.ReceiptQueryImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class ReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle, Constants {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptFetchListImpl.class);
    /**
     * Looked up by init at the start of each doBiz call and null before that.
     */
    public DownloadListDetailService downloadListDetailService;

    public ReceiptFetchListImpl() {
    }

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        Integer status;
        // Accepts only requests whose task status equals the processing id. A null request or null
        // status returns false.
        return request != null && (status = request.getTaskStatus()) != null
                && status == TaskStatus.PROCESSING.getId();
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        List<DownloadListDetail> result = new ArrayList<>();
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        // Downloaded files are written under this backup path, which is chosen per bank version,
        // account and date.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(request.getBankVersionId(), accNo, transDateStr);
        //bankReceiptRequest
        BankReceiptRequest receiptRequest = BankReceiptRequest.builder().accNo(accNo).transDate(transDate).build();

        List<DetailInfo> detailInfoList = new ArrayList<>(1);
        ReceiptQueryImpl receiptQuery = new ReceiptQueryImpl();
        // Only debit-flagged details are queried, and both the start and end date are the task
        // date, so exactly one day is covered.
        receiptQuery.setDrOrcrFlag("D");
        List<DetailInfo> transDetail = receiptQuery.queryTransDetail(accNo, transDate, transDate);
        detailInfoList.addAll(transDetail);

        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(request.getTaskId());
        // 已经上传过的 避免重复下载
        Map<String, DownloadListDetail> existMap = Maps.newHashMapWithExpectedSize(1);
        for (DownloadListDetail downloadListDetail : downloadListDetails) {
            // Only successfully uploaded records are reused later. Records with any other upload
            // flag are downloaded again and get a new record.
            if (downloadListDetail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()) {
                existMap.put(downloadListDetail.getFileName(), downloadListDetail);
            }
        }

        //重复回单号记录用于生成不重复的附件名
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(1);

        for (DetailInfo detailInfo : detailInfoList) {
            String json = detailInfo.getJson();
            JSONObject receipt = JSONObject.parseObject(json);
            String receiptNo = (String) receipt.get("refTxnNo");
            // Names depend on the order of the details. The first occurrence of a receipt number
            // gets no suffix, and later ones get _0000, _0001 and so on.
            String fileName = packFileName(accNo, transDateStr, receiptNo, countMap);

            if (existMap.containsKey(fileName)) {
                DownloadListDetail downloadListDetail = existMap.get(fileName);
                //之前已经下载 更新对应的receiptJson回去 供下载接口使用
                downloadListDetail.setReceiptJson(json);
                result.add(downloadListDetail);
                continue;
            }
            // 通过回单打印接口获取回单文件内容(base64)
            receiptRequest.setParamsMap(receipt);
            BankReceiptResponseEB receiptResponse = new ReceiptPrintImpl().doBiz(receiptRequest);
            Object base64Str = receiptResponse.getData();
            // If the write fails, the receipt is left out of the result and no record is created
            // for it.
            boolean isSuccess = FileCommonUtils.base64ToFile((String) base64Str, bakFilePath + File.separator + fileName);
            if (isSuccess) {
                DownloadListDetail downloadListDetail = new DownloadListDetail();
                downloadListDetail.setReceiptJson(json);
                downloadListDetail.setFileName(fileName);
                // The link holds the bare file name, not the full backup path.
                downloadListDetail.setFileLink(fileName);
                result.add(downloadListDetail);
            }
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * 拼装文件名
     *
     * @param accNo          账号
     * @param transDateValue 交易日期
     * @param receiptNo      回单号
     * @param countMap       重复回单号计数
     * @return 文件名
     */
    public String packFileName(String accNo, String transDateValue, String receiptNo, Map<String, Integer> countMap) {
        StringBuilder fileName = new StringBuilder();
        fileName.append(accNo).append(RECEIPT_FILE_SPLIT_STR);
        fileName.append(transDateValue).append(RECEIPT_FILE_SPLIT_STR);
        fileName.append(receiptNo);
        // Example with base name A_D_R: the first call stores 0 and returns A_D_R.pdf. The second
        // call appends the stored 0 as _0000, stores 1 and returns A_D_R_0000.pdf. The third
        // returns A_D_R_0001.pdf. A null receipt number is appended as the text null.
        if (countMap.containsKey(fileName.toString())) {
            int recount = countMap.get(fileName.toString());
            countMap.put(fileName.toString(), recount + 1);
            fileName.append(RECEIPT_FILE_SPLIT_STR).append(String.format("%04d", recount));
        } else {
            countMap.put(fileName.toString(), 0);
        }
        fileName.append(".pdf");
        return fileName.toString();
    }

    public String getDeveloper() {
        return Constants.DEVELOPER;
    }

    public String getBizCode() {
        return "GZNX_DC-ReceiptFetchList";
    }

    public String getBizDesc() {
        return null;
    }
}

/*
 * Runs the GZNX_DC receipt services end to end against a local bank and signing server whose data
 * is a generated XML list of transaction rows. The @BeforeAll step starts that server and
 * publishes its ports and a receipt folder as the system properties bank.url, sign.url and
 * receipt.dir, which the connection and file-path helpers read. It also fills the static request
 * context with a charset and bank parameters. All tests share that static state and the records
 * service, so a test that changes a bank parameter restores it in a finally block, and each task
 * test uses its own refId. The tests cover the debit query, base64 PDF printing, digest signing,
 * the fetch-list and download task handlers, and reply parsing.
 */
package kd.ebg.receipt.banks.gznx.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.receipt.banks.gznx.dc.entity.BankResult;
import kd.ebg.receipt.banks.gznx.dc.service.receipt.api.ReceiptPrintImpl;
import kd.ebg.receipt.banks.gznx.dc.service.receipt.api.ReceiptQueryImpl;
import kd.ebg.receipt.banks.gznx.dc.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.gznx.dc.service.receipt.fetch.ReceiptFetchListImpl;
import kd.ebg.receipt.banks.gznx.dc.utils.Packer;
import kd.ebg.receipt.banks.gznx.dc.utils.Parser;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.jdom2.Element;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.BankServer;

class GznxDcJobsTest {
    /**
     * Account number written into every generated row and passed to every call; the fetch test's
     * expected file names start with it.
     */
    private static final String ACC = "6228480000000009";
    /**
     * Equals the transactionDate of every row, so a query from DAY to DAY covers the whole list;
     * as 2026-12-01 it also appears in file names and in the receipt folder path.
     */
    private static final LocalDate DAY = LocalDate.of(2026, 12, 1);
    private static BankServer bank;
    /**
     * Tests insert task records here and the fetch and download handlers read them back by refId,
     * so records from different tests sit side by side and are told apart only by refId.
     */
    private static final DownloadListDetailService records = SpringContextUtil.getBean(DownloadListDetailService.class);

    /** 55 debit rows R00..R54 (R01 repeats R00's receipt number T00) and one credit row R55. */
    @BeforeAll
    static void startBank(@TempDir Path dir) throws Exception {
        StringBuilder data = new StringBuilder("<LIST>");
        // i runs from 0 to 55; only index 55 is a credit (C) row, tfNo is F plus i and the amount
        // is i+1, so row R03 carries F03 and 4.00 as the print test expects.
        for (int i = 0; i < 56; i++) {
            data.append(String.format("<row><acctNo>%s</acctNo><transactionDate>2026-12-01</transactionDate>"
                    + "<drOrcrFlag>%s</drOrcrFlag><transactionReferenceNo>R%02d</transactionReferenceNo><refTxnNo>T%02d</refTxnNo>"
                    + "<tfNo>F%02d</tfNo><transactionAmount>%d.00</transactionAmount></row>",
                    ACC, i == 55 ? "C" : "D", i, i == 1 ? 0 : i, i, i + 1));
        }
        // Files.write returns the path it wrote, which becomes the server's data source.
        Path file = Files.write(dir.resolve("data.xml"), data.append("</LIST>").toString().getBytes(StandardCharsets.UTF_8));
        bank = BankServer.start(file.toString(), 0, 0);
        // The ports are read back from the listeners, so the URLs match whatever ports the server
        // actually bound; detail and receipt requests post to bank.url, signing requests to
        // sign.url.
        System.setProperty("bank.url", "http://localhost:" + bank.bankListener.getAddress().getPort());
        System.setProperty("sign.url", "http://localhost:" + bank.signListener.getAddress().getPort());
        // Receipt files are stored under receipt.dir/version/account/date, the folder the fetch
        // test inspects.
        System.setProperty("receipt.dir", dir.toString());
        // ConnectionFactory.post encodes request bodies and decodes replies with this charset;
        // left null, the String.getBytes call there would throw NullPointerException.
        RequestContextUtils.setCharset("UTF-8");
        // With C001 the server answers normally; the query test blanks it to provoke the E002
        // reply.
        RequestContextUtils.setBankParameterValue(GznxDcMetaDataImpl.CUSTOMER_ID, "C001");
        RequestContextUtils.setBankParameterValue(GznxDcMetaDataImpl.SIGN_CHARSET, "UTF-8");
    }

    @Test
    void queriesOneDaysDebitsPageByPageOrRaisesTheBanksError() {
        ReceiptQueryImpl query = new ReceiptQueryImpl();
        // Only debits are asked for, so the credit row R55 is left out and 55 details come back.
        query.setDrOrcrFlag("D");
        List<DetailInfo> details = query.queryTransDetail(ACC, DAY, DAY);
        assertEquals(55, details.size());
        // The paging loop appends each page's details in order, so detail i must be row R(i)
        // across page boundaries; each detail's JSON holds the row's XML children by name.
        for (int i = 0; i < 55; i++) {
            assertEquals(String.format("R%02d", i), JSONObject.parseObject(details.get(i).getJson()).getString("transactionReferenceNo"));
        }
        // With a blank customer id the server replies with code E002, which the query must turn
        // into a RuntimeException whose message carries the code.
        RequestContextUtils.setBankParameterValue(GznxDcMetaDataImpl.CUSTOMER_ID, "");
        try {
            RuntimeException error = assertThrows(RuntimeException.class, () -> query.queryTransDetail(ACC, DAY, DAY));
            // String.valueOf keeps a null message from throwing NullPointerException before the
            // assertion can report the exception.
            assertTrue(String.valueOf(error.getMessage()).contains("E002"), error.toString());
        } finally {
            RequestContextUtils.setBankParameterValue(GznxDcMetaDataImpl.CUSTOMER_ID, "C001");
        }
    }

    @Test
    void printsReceiptAsBase64PdfOrRaisesTheBanksError() throws Exception {
        // Fields of row R03 as the bank holds them (tfNo F03, amount 3+1 = 4.00), sent as the
        // print request's parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("transactionReferenceNo", "R03");
        params.put("acctNo", ACC);
        params.put("tfNo", "F03");
        params.put("transactionAmount", "4.00");
        BankReceiptRequest request = BankReceiptRequest.builder().accNo(ACC).transDate(DAY).build();
        request.setParamsMap(params);
        // The reply data is a base64 string of a PDF; PDFBox decodes it and extracts the text to
        // check that the receipt was printed for R03.
        String base64 = (String) new ReceiptPrintImpl().doBiz(request).getData();
        try (PDDocument pdf = Loader.loadPDF(Base64.getDecoder().decode(base64))) {
            assertTrue(new PDFTextStripper().getText(pdf).contains("transactionReferenceNo: R03"));
        }
        // The request keeps a reference to params, so changing the map changes the next request;
        // R99 matches no row and the server answers E005.
        params.put("transactionReferenceNo", "R99");
        RuntimeException error = assertThrows(RuntimeException.class, () -> new ReceiptPrintImpl().doBiz(request));
        assertTrue(error.getMessage().contains("E005"), error.getMessage());
    }

    @Test
    void signsDigestThroughTheSigningServer() {
        Element param = new Element("ReqParam");
        // appendSign must add signDataStr holding the digest text unchanged and a signData that
        // the server's verify accepts for that text.
        Packer.appendSign(param, "2026-12-01|2026-12-01|" + ACC);
        assertEquals("2026-12-01|2026-12-01|" + ACC, param.getChildText("signDataStr"));
        assertTrue(bank.verify(param.getChildText("signDataStr"), param.getChildText("signData")));
    }

    @Test
    void fetchesOneReceiptFileADebitAndReusesUploadedRecords() {
        // A task-11 record already uploaded under T02's file name; the fetch must hand this same
        // object back and must not write its file again.
        DownloadListDetail uploaded = record(11L, ACC + "_2026-12-01_T02.pdf");
        uploaded.setUploadFlag(UploadStatusEnum.UPLOAD_SUCCESS.getId());
        BankReceiptHandleRequest task = new BankReceiptHandleRequest(11L, TaskStatus.PROCESSING.getId(), ACC, DAY, "GZNX_DC");
        // A PROCESSING task belongs to the fetch handler, so the download handler must decline it.
        assertFalse(new ReceiptDownloadImpl().match(task));
        List<DownloadListDetail> fetched = new ReceiptFetchListImpl().doBiz(task).getData();
        // One record per debit row: 55, with the credit row R55 excluded.
        assertEquals(55, fetched.size());
        assertEquals(ACC + "_2026-12-01_T00.pdf", fetched.get(0).getFileName());
        // R00 and R01 both carry T00, so the second file name gets the suffix _0000 to keep names
        // unique.
        assertEquals(ACC + "_2026-12-01_T00_0000.pdf", fetched.get(1).getFileName());
        assertEquals(fetched.get(1).getFileName(), fetched.get(1).getFileLink());
        // Row R02 (T02) maps to the uploaded record, which is reused at its list position and gets
        // the row's JSON stored into it.
        assertSame(uploaded, fetched.get(2));
        assertEquals("R02", JSONObject.parseObject(uploaded.getReceiptJson()).getString("transactionReferenceNo"));
        // receipt.dir/GZNX_DC/account/2026-12-01, the layout FileStorageUtil builds.
        Path folder = Paths.get(System.getProperty("receipt.dir"), "GZNX_DC", ACC, "2026-12-01");
        assertTrue(Files.exists(folder.resolve(fetched.get(1).getFileName())));
        assertFalse(Files.exists(folder.resolve(uploaded.getFileName())));
    }

    @Test
    void downloadHandsBackTheStoredRecordsOfADownloadingTask() {
        // Records for tasks 12 and 13; only task 12's record may come back, which shows that the
        // handler selects by refId.
        DownloadListDetail stored = record(12L, "a.pdf");
        record(13L, "b.pdf");
        BankReceiptHandleRequest task = new BankReceiptHandleRequest(12L, TaskStatus.DOWNLOADING.getId(), ACC, DAY, "GZNX_DC");
        // A DOWNLOADING task belongs to the download handler, so the fetch handler must decline
        // it.
        assertFalse(new ReceiptFetchListImpl().match(task));
        assertEquals(Collections.singletonList(stored), new ReceiptDownloadImpl().doBiz(task).getData());
    }

    /**
     * Inserts a record whose refId is the task id and returns that same instance, so tests can
     * compare it by identity with what the handlers return.
     */
    private static DownloadListDetail record(Long taskId, String fileName) {
        DownloadListDetail record = new DownloadListDetail();
        record.setRefId(taskId);
        record.setFileName(fileName);
        records.insert(record);
        return record;
    }

    @Test
    void parserTakesHeadWithoutMessageAndReplyWithoutOpRep() {
        // A reply with only a head code before # and no |message: the code is kept and the message
        // becomes an empty string, not null.
        BankResult failed = Parser.parse("E003#");
        assertFalse(failed.success());
        assertEquals("E003", failed.getRetCode());
        assertEquals("", failed.getErrorMsg());
        // Head 0000 with message ok and a body with no opRep element: success, the message taken
        // from the head, and no op result.
        BankResult plain = Parser.parse("0000|ok#<QLBankData/>");
        assertTrue(plain.success());
        assertEquals("ok", plain.getErrorMsg());
        assertNull(plain.getOpResult());
    }
}

/*
 * Stands in for the bank's front server and its signing server, which cannot be had here: one process,
 * two HTTP listeners on the loopback address. The signing server signs the posted digest SHA256withRSA
 * with a key pair made at start. The front server takes CODE|#<QLBankData>... as the plug-in packs it,
 * refuses it unless cstNo is set and signDataStr is the request's own fields with a valid signData, and
 * answers CBE023 with a page of the data file's transactions and CBE024 with a PDF receipt.
 * Usage: BankServer <data.xml> [bankPort, default 8090] [signPort, default 8091]
 */
package stub;

import com.google.common.base.Strings;
import com.google.common.io.CharStreams;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

public class BankServer {
    private final List<Element> rows;
    private final KeyPair keys;
    public final HttpServer bankListener;
    public final HttpServer signListener;

    private BankServer(String dataFile, int bankPort, int signPort) throws Exception {
        rows = new SAXBuilder().build(new File(dataFile)).getRootElement().getChildren("row");
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        bankListener = listen(bankPort, this::bank);
        signListener = listen(signPort, digest -> "<result><sign>" + sign(digest) + "</sign></result>");
    }

    public static BankServer start(String dataFile, int bankPort, int signPort) throws Exception {
        return new BankServer(dataFile, bankPort, signPort);
    }

    public static void main(String[] args) throws Exception {
        BankServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8090,
                args.length > 2 ? Integer.parseInt(args[2]) : 8091);
        System.out.println("bank server on " + server.bankListener.getAddress() + ", signing server on "
                + server.signListener.getAddress());
    }

    private static HttpServer listen(int port, Function<String, String> handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String type = Strings.nullToEmpty(exchange.getRequestHeaders().getFirst("Content-Type"));
            String charset = type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8) : "UTF-8";
            byte[] reply = handler.apply(CharStreams.toString(new InputStreamReader(exchange.getRequestBody(), charset)))
                    .getBytes(charset);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return server;
    }

    private String sign(String digest) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(digest.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean verify(String digest, String signData) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(keys.getPublic());
            signature.update(digest.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(signData));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private String bank(String body) {
        String code = body.substring(0, body.indexOf("|#"));
        Element req;
        try {
            req = new SAXBuilder().build(new StringReader(body.substring(body.indexOf('#') + 1))).getRootElement().getChild("opReq");
        } catch (Exception e) {
            return "E001|unreadable request#";
        }
        if (!"CBE023".equals(code) && !"CBE024".equals(code)) {
            return "E004|unknown business code " + code + "#";
        }
        Element param = req.getChild("ReqParam");
        Stream<String> signed = "CBE023".equals(code) ? Stream.of("beginDate", "endDate", "accountNo")
                : Stream.of("transactionReferenceNo", "acctNo", "tfNo", "transactionAmount");
        if (Strings.isNullOrEmpty(req.getChildText("cstNo"))) {
            return "E002|no customer number#";
        }
        if (!signed.map(param::getChildText).collect(Collectors.joining("|")).equals(param.getChildText("signDataStr"))
                || !verify(param.getChildText("signDataStr"), param.getChildText("signData"))) {
            return "E003|signature check failed#";
        }
        if ("CBE023".equals(code)) {
            String begin = param.getChildText("beginDate");
            String end = param.getChildText("endDate");
            List<Element> page = rows.stream()
                    .filter(row -> Objects.equals(row.getChildText("acctNo"), param.getChildText("accountNo"))
                            && Objects.equals(row.getChildText("drOrcrFlag"), param.getChildText("drOrcrFlag"))
                            && row.getChildText("transactionDate").compareTo(begin) >= 0
                            && row.getChildText("transactionDate").compareTo(end) <= 0)
                    .skip(Integer.parseInt(param.getChildText("turnPageBgnPos")) - 1)
                    .limit(Integer.parseInt(param.getChildText("turnPageShowQnt")))
                    .map(Element::clone).collect(Collectors.toList());
            return ok(new Element("turnPageTotalQnt").setText(String.valueOf(page.size())), new Element("LIST").addContent(page));
        }
        if (rows.stream().noneMatch(row -> Objects.equals(row.getChildText("transactionReferenceNo"), param.getChildText("transactionReferenceNo"))
                && Objects.equals(row.getChildText("acctNo"), param.getChildText("acctNo")))) {
            return "E005|no such transaction#";
        }
        return ok(new Element("base64File").setText(Base64.getEncoder().encodeToString(pdf(param))));
    }

    private static String ok(Element... content) {
        Element result = new Element("opResult");
        for (Element element : content) {
            result.addContent(element);
        }
        return "0000|ok#<QLBankData><opRep>" + new XMLOutputter().outputString(result) + "</opRep></QLBankData>";
    }

    private static byte[] pdf(Element param) {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 9);
                text.setLeading(11);
                text.newLineAtOffset(40, 750);
                for (Element field : param.getChildren()) {
                    text.showText((field.getName() + ": " + field.getText()).replaceAll("[^\\x20-\\x7e]", "?"));
                    text.newLine();
                }
                text.endText();
            }
            document.save(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

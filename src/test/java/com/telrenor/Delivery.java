/*
 * Test helpers that check what a run delivered, usually called in the order messages, link,
 * download, sheetNames. They fetch the mails of an address over IMAP, take the first href out of
 * one, fetch that URL over HTTP and list the sheets of the downloaded .xls workbook.
 */
package com.telrenor;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.Assertions;

/**
 * Reads what a run delivered: a mailbox of the GreenMail server and a file of the S3Proxy server
 * that stubs/start-servers.sh starts.
 */
public class Delivery {

    /**
     * Captures the text between single quotes after href=; a double-quoted href does not match.
     */
    private static final Pattern LINK = Pattern.compile("href='([^']+)'");

    /**
     * "from | subject | body" of each message of the address.
     */
    public static List<String> messages(String address) throws Exception {
        Store store = Session.getInstance(new Properties()).getStore("imap");
        // The address serves as both login and password.
        store.connect("127.0.0.1", 3143, address, address);
        try {
            Folder inbox = store.getFolder("INBOX");
            inbox.open(Folder.READ_ONLY);
            List<String> messages = new ArrayList<>();
            for (Message message : inbox.getMessages()) {
                // Only the first sender is shown, and the body is whatever getContent returns,
                // turned into text by the concatenation.
                messages.add(message.getFrom()[0] + " | " + message.getSubject() + " | " + message.getContent());
            }
            return messages;
        } finally {
            // Closing in finally releases the connection even when reading a message throws.
            store.close();
        }
    }

    public static String link(String message) {
        Matcher matcher = LINK.matcher(message);
        // Returns only the first link, or null when the message has none.
        return matcher.find() ? matcher.group(1) : null;
    }

    public static byte[] download(String url) throws Exception {
        HttpResponse<byte[]> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        Assertions.assertEquals(200, response.statusCode(), url);
        return response.body();
    }

    public static String sheetNames(byte[] workbookBytes) throws Exception {
        Workbook workbook = new HSSFWorkbook(new ByteArrayInputStream(workbookBytes));
        StringBuilder names = new StringBuilder();
        // Names are appended in workbook order, each followed by one space, and trim drops the
        // last space.
        workbook.forEach(sheet -> names.append(sheet.getSheetName()).append(' '));
        return names.toString().trim();
    }
}

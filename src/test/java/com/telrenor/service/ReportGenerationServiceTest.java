/*
 * Runs getReport of the reportGeneration bean for the START day with empty tables and two
 * configured addresses, then follows the mail through to the uploaded workbook.
 */
package com.telrenor.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrenor.Delivery;
import com.telrenor.ReportStoreTest;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

class ReportGenerationServiceTest extends ReportStoreTest {

    @Autowired
    @Qualifier("reportGeneration")
    private ReportService reportService;

    /**
     * The mail goes to every configured address and links to the workbook uploaded to S3.
     */
    @Test
    void getReportUploadsTheWorkbookAndMailsItsLink() throws Exception {
        String first = "mis-" + UUID.randomUUID() + "@localhost";
        String second = "ops-" + UUID.randomUUID() + "@localhost";
        // The two addresses are separated by a comma and a space.
        configure("VYOM_DISTRIBUTION_TO_MAIL_ADDRESS_LIST", first + ", " + second);

        reportService.getReport(START, END);

        List<String> messages = Delivery.messages(first);
        assertEquals(1, messages.size());
        // Both mailboxes must hold the same single message.
        assertEquals(messages, Delivery.messages(second));
        assertTrue(messages.get(0).startsWith("vyom-reports@localhost | Vyom-Distribution-Report | PFA Report : "), messages.get(0));
        String link = Delivery.link(messages.get(0));
        // The S3 key has one free path segment and a file name made of the report date followed by
        // digits, served by the local S3Proxy on port 8081.
        assertTrue(link.matches("http://127\\.0\\.0\\.1:8081/vyom-reports/vyom-distribution/[^/]+/MISVyomDistribution-15-Mar-2026\\d+\\.xls"), link);
        // The downloaded object must parse as the five-sheet workbook.
        assertEquals("Report_TSM Report_RM Report_FOS SUPPLY_USER_DUMP DEMAND_USER_DUMP", Delivery.sheetNames(Delivery.download(link)));
    }
}

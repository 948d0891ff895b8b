/*
 * Runs the application's writeReport with the test's Spring context and an output file in a
 * temporary folder. It then checks the written file, the mail sent to a fresh address, the
 * workbook behind the mail's link and the captured console output.
 */
package com.telrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;


import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ApplicationContext;

@ExtendWith(OutputCaptureExtension.class)
class VyomDistributionReportApplicationTest extends ReportStoreTest {

    @Autowired
    private ApplicationContext context;

    /**
     * A whole run for today: the user created today is mapped, the load posted in the last second
     * of the IST day counts as today's, and the workbook is written, uploaded and mailed.
     */
    @Test
    void aRunWritesUploadsAndMailsTheWorkbook(@TempDir Path folder, CapturedOutput output) throws Exception {
        // The run reports on the current day, so the data is placed from the real clock's IST
        // midnight rather than from START.
        long startOfToday = new DateTime(IST).withTimeAtStartOfDay().getMillis();
        // A random address keeps mails from earlier runs out of this mailbox, so exactly one
        // message is expected.
        String recipient = "mis-" + UUID.randomUUID() + "@localhost";
        configure("VYOM_DISTRIBUTION_TO_MAIL_ADDRESS_LIST", recipient);
        insert("demand_user", 201, "Bina", "7000000201", null, null, startOfToday, null, null, null);
        // Start of today plus DAY minus 500 ms lies in the last second of the IST day.
        insert("demand", 5001, 201, startOfToday + DAY - 500, 1200);

        Path path = VyomDistributionReportApplication.writeReport(context, new String[] {folder.resolve("report.xls").toString()});

        byte[] workbookBytes = Files.readAllBytes(path);
        assertEquals("Report_TSM Report_RM Report_FOS SUPPLY_USER_DUMP DEMAND_USER_DUMP",
                Delivery.sheetNames(workbookBytes));
        Row bina = new HSSFWorkbook(Files.newInputStream(path)).getSheet("DEMAND_USER_DUMP").getRow(1);
        // Row 1 is the first row under the header. With no user_mapping row inserted, OTH1 is the
        // fallback TSM kept by emptyTables, and the 1 in cell 17 relies on the late load counting
        // as today's.
        assertEquals("201 OTHERS OTH1 1", String.join(" ", new DataFormatter().formatCellValue(bina.getCell(0)),
                bina.getCell(9).toString(), bina.getCell(13).toString(), new DataFormatter().formatCellValue(bina.getCell(17))));
        List<String> messages = Delivery.messages(recipient);
        assertEquals(1, messages.size());
        assertEquals(Delivery.sheetNames(workbookBytes),
                Delivery.sheetNames(Delivery.download(Delivery.link(messages.get(0)))));
        // The booking user's phone number must not appear in anything written to the console
        // during the run.
        assertFalse(output.getAll().contains("7000000201"));
    }
}

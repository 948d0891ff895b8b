/*
 * Assembles one Excel workbook from five delegated report services, each filling its own sheet at
 * a fixed index from 0 to 4. It writes that workbook to a temporary file. getReport then uploads
 * the file to S3 and mails a link to it, while getReportFinal returns the file's bytes instead.
 * The four-argument getReport is empty, because this class only orders and packages the sheets the
 * delegates build.
 */
package com.telrenor.service.impl;

import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.notification.client.MailClientService;
import com.telrenor.notification.client.dto.request.RawMailRequestDTO;
import com.telrenor.service.ConfigurationService;
import com.telrenor.service.ReportService;
import com.telrenor.service.ReportServiceNew;
import com.telrenor.service.S3Service;
import com.telrenor.service.config.MailConfig;
import com.telrenor.service.config.S3Config;
import com.telrenor.service.constants.ConfigurationConstant;
import com.telrenor.service.constants.ExcelSheetConstants;
import com.telrenor.service.exceptions.S3Error;
import com.telrenor.service.exceptions.S3UploadException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.fileupload.disk.DiskFileItem;
import org.apache.commons.io.IOUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

@Service("reportGeneration")
public class ReportGenerationServiceImpl implements ReportService, ReportServiceNew {

    private static final Logger log = LoggerFactory.getLogger(ReportGenerationServiceImpl.class);

    @Autowired
    @Qualifier("reportTsm")
    private ReportService tsmReportService;

    @Autowired
    @Qualifier("reportRm")
    private ReportService rmReportService;

    @Autowired
    @Qualifier("reportFos")
    private ReportService fosReportService;

    @Autowired
    @Qualifier("reportSupplyUserDump")
    private ReportService supplyUserDumpReportService;

    @Autowired
    @Qualifier("reportDemandUserDump")
    private ReportService demandUserDumpReportService;

    @Autowired
    private S3Config s3Config;

    @Autowired
    private S3Service s3Service;

    @Autowired
    private MailClientService mailClientService;

    @Autowired
    private MailConfig mailConfig;

    @Autowired
    private ConfigurationService configurationService;

    @Override
    public void getReport(Long startTime, Long endTime, Workbook workbook, int indexForSheet) {
        // Sheets are filled by the delegated report services.
    }

    /**
     * Builds the workbook, saves it to a temp file, and wraps the file as a MultipartFile for
     * S3Service. It then uploads it and mails the returned URL. The mail is sent only after the
     * upload returns, so a failed upload sends no mail.
     */
    @Override
    public void getReport(Long startTime, Long endTime) throws IOException, S3UploadException, S3Error, TransportException {
        HSSFWorkbook workbook = new HSSFWorkbook();
        // Every delegate receives the same workbook plus its own sheet index, and the calls run in
        // index order 0, 1, 2, 3, 4.
        tsmReportService.getReport(startTime, endTime, workbook, 0);
        rmReportService.getReport(startTime, endTime, workbook, 1);
        fosReportService.getReport(startTime, endTime, workbook, 2);
        supplyUserDumpReportService.getReport(startTime, endTime, workbook, 3);
        demandUserDumpReportService.getReport(startTime, endTime, workbook, 4);
        // tmpdir is only logged; createTempFile places the file in this same default directory.
        String tmpdir = System.getProperty("java.io.tmpdir");
        // File name date is in IST (UTC+05:30)
        DateTime dateTime = new DateTime(startTime).withZone(DateTimeZone.forOffsetHoursMinutes(5, 30));
        // startTime is read as epoch milliseconds. A startTime at 20:00 UTC is 01:30 the next day
        // in IST, so the name carries that next day in dd-MMM-yyyy form.
        String filePrefix = ExcelSheetConstants.MIS_VYOM_DISTRIBUTION_EXCEL_NAME + "-" + dateTime.toString("dd-MMM-yyyy");
        String fileSuffix = ".xls";
        log.info("Temp Directory {}", tmpdir);
        // createTempFile puts generated characters between prefix and suffix, so two runs on the
        // same day get different files.
        File file = File.createTempFile(filePrefix, fileSuffix);
        // Removed at exit should a step below throw before the delete.
        file.deleteOnExit();
        // The stream is closed when the block ends, so the file is complete before its length is
        // logged and it is read back.
        try (FileOutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }
        log.info("file size {}", file.length());
        // The item is labelled with the temp file's name and the legacy Excel MIME type, and its
        // content is copied in on the next lines.
        DiskFileItem fileItem = new DiskFileItem("file", "application/vnd.ms-excel", false, file.getName(), (int) file.length(), file.getParentFile());
        try (InputStream input = new FileInputStream(file); OutputStream os = fileItem.getOutputStream()) {
            IOUtils.copy(input, os);
        }
        // Wrapping the item gives S3Service the MultipartFile type its uploadFile method takes.
        MultipartFile multipartFile = new CommonsMultipartFile(fileItem);
        log.info("multipartFile {}", multipartFile.getSize());
        String s3Url = s3Service.uploadFile(s3Config.getEndPoint(), s3Config.getBucketName(), "vyom-distribution", multipartFile);
        log.info("s3Url {}", s3Url);
        // The temp file is deleted once the upload returns; if any earlier step throws, it is
        // removed when the JVM exits.
        file.delete();
        // The body is HTML with an anchor to the S3 URL, and the text/html MIME type lets mail
        // clients render it as a link.
        RawMailRequestDTO rawMailRequestDTO = new RawMailRequestDTO();
        rawMailRequestDTO.setFromAddress(mailConfig.getMailFrom());
        rawMailRequestDTO.setSubject("Vyom-Distribution-Report");
        rawMailRequestDTO.setMimeType("text/html");
        rawMailRequestDTO.setMessageBody("PFA Report : <a href='" + s3Url + "'>Report</a>");
        // Recipients are read from configuration under VYOM_DISTRIBUTION_TO_MAIL_ADDRESS_LIST; the
        // literal address is the second argument of that lookup.
        rawMailRequestDTO.setToAddress(configurationService.getStringValueForKey(ConfigurationConstant.VYOM_DISTRIBUTION_TO_MAIL_ADDRESS_LIST, "report-recipient@example.com"));
        mailClientService.sendMailWithAttachment(rawMailRequestDTO);
    }

    /**
     * Builds the same five-sheet workbook and temp file as getReport, but returns the bytes to the
     * caller with no upload and no mail.
     */
    @Override
    public byte[] getReportFinal(Long startTime, Long endTime) throws IOException, S3UploadException, S3Error, TransportException {
        HSSFWorkbook workbook = new HSSFWorkbook();
        tsmReportService.getReport(startTime, endTime, workbook, 0);
        rmReportService.getReport(startTime, endTime, workbook, 1);
        fosReportService.getReport(startTime, endTime, workbook, 2);
        supplyUserDumpReportService.getReport(startTime, endTime, workbook, 3);
        demandUserDumpReportService.getReport(startTime, endTime, workbook, 4);
        String tmpdir = System.getProperty("java.io.tmpdir");
        // File name date is in IST (UTC+05:30)
        DateTime dateTime = new DateTime(startTime).withZone(DateTimeZone.forOffsetHoursMinutes(5, 30));
        String filePrefix = ExcelSheetConstants.MIS_VYOM_DISTRIBUTION_EXCEL_NAME + "-" + dateTime.toString("dd-MMM-yyyy");
        String fileSuffix = ".xls";
        log.info("Temp Directory {}", tmpdir);
        File file = File.createTempFile(filePrefix, fileSuffix);
        // Removed at exit should a step below throw before the delete.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }
        log.info("file size {}", file.length());
        // The file is read into memory so it can be deleted before returning, and the caller still
        // gets the full workbook bytes.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try (InputStream input = new FileInputStream(file)) {
            IOUtils.copy(input, os);
        }
        file.delete();
        return os.toByteArray();
    }
}

package com.telrenor.service.impl;

import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.notification.client.MailClientService;
import com.telrenor.notification.client.dto.request.RawMailRequestDTO;
import com.telrenor.service.ConfigurationService;
import com.telrenor.service.ReportService;
import com.telrenor.service.S3Service;
import com.telrenor.service.config.MailConfig;
import com.telrenor.service.config.S3Config;
import com.telrenor.service.exceptions.S3Error;
import com.telrenor.service.exceptions.S3UploadException;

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
public class ReportGenerationServiceImpl implements ReportService {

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
	public void getReport(Long startTime, Long endTime) throws IOException, S3UploadException, S3Error, TransportException {
		// All five reports share one legacy-format workbook, and each writes its own sheet. The
		// indices 0 to 4 set the sheet order and must stay distinct.
		HSSFWorkbook workbook = new HSSFWorkbook();
		tsmReportService.getReport(startTime, endTime, workbook, 0);
		rmReportService.getReport(startTime, endTime, workbook, 1);
		fosReportService.getReport(startTime, endTime, workbook, 2);
		supplyUserDumpReportService.getReport(startTime, endTime, workbook, 3);
		demandUserDumpReportService.getReport(startTime, endTime, workbook, 4);
		FileOutputStream out = null;
		String tmpdir = System.getProperty("java.io.tmpdir");
		// The file name date comes from startTime at a fixed UTC+05:30 offset, so it is
		// independent of the server's default time zone.
		DateTime dateTime = new DateTime(startTime).withZone(DateTimeZone.forOffsetHoursMinutes(5, 30));
		String filePrefix = "MIS_Vyom_Distribution-" + dateTime.toString("dd-MMM-yyyy");
		String fileSuffix = ".xls";
		log.info("Temp Directory {}", tmpdir);
		// createTempFile adds random characters between the prefix and ".xls", so names are unique
		// per run.
		File file = File.createTempFile(filePrefix, fileSuffix);
		out = new FileOutputStream(file);
		workbook.write(out);
		out.close();
		log.info("file size {}", file.length());
		// The file is copied into a DiskFileItem so it can be wrapped as a MultipartFile for the
		// upload API. The size is cast to int, which holds as long as the workbook stays under 2
		// GiB.
		DiskFileItem fileItem = new DiskFileItem("file", "application/vnd.ms-excel", false, file.getName(),
				(int) file.length(), file.getParentFile());
		InputStream input = null;
		OutputStream os = null;
		input = new FileInputStream(file);
		os = fileItem.getOutputStream();
		IOUtils.copy(input, os);
		input.close();
		os.close();
		MultipartFile multipartFile = new CommonsMultipartFile(fileItem);
		log.info("multipartFile {}", multipartFile.getSize());
		String s3Url = s3Service.uploadFile(s3Config.getEndPoint(), s3Config.getBucketName(), "vyom-distribution",
				multipartFile);
		log.info("s3Url {}", s3Url);
		// The local temp file is deleted only after the upload returns. If the upload or any
		// earlier step throws, the file remains in the temp directory.
		file.delete();
		RawMailRequestDTO rawMailRequestDTO = new RawMailRequestDTO();
		rawMailRequestDTO.setFromAddress(mailConfig.getMailFrom());
		rawMailRequestDTO.setSubject("Vyom-Distribution-Report");
		rawMailRequestDTO.setMimeType("text/html");
		// The mail links to the uploaded object's URL rather than attaching the workbook.
		rawMailRequestDTO.setMessageBody("PFA Report : <a href='" + s3Url + "'>Report</a>");
		// The recipient list comes from configuration, with a fixed fallback address when the key
		// is absent.
		rawMailRequestDTO.setToAddress(configurationService.getStringValueForKey("VYOM_DISTRIBUTION_TO_MAIL_ADDRESS_LIST", "reports@company.example"));
		mailClientService.sendMailWithAttachment(rawMailRequestDTO);
	}

	@Override
	public void getReport(Long startTime, Long endTime, Workbook workbook, int indexForSheet) {
		
	}
	
	

}

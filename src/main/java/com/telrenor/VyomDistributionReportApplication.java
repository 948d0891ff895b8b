/*
 * Builds the Spring context from the command-line arguments, fetches the complete workbook as
 * bytes from ReportWrapService and writes them to one file. main owns the context, and writeReport
 * takes any context and argument array, which lets it run against a context built elsewhere.
 */
package com.telrenor;

import com.telrenor.service.ReportWrapService;
import com.telrenor.service.constants.ExcelSheetConstants;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Runs the daily report once and saves the workbook to the path given as the first argument, or
 * to MIS_Vyom_Distribution.xls; exits with 1 when the run fails.
 */
@SpringBootApplication
public class VyomDistributionReportApplication {

    private static final Logger log = LoggerFactory.getLogger(VyomDistributionReportApplication.class);

    public static void main(String[] args) {
        int exitCode = 0;
        try (ConfigurableApplicationContext context = SpringApplication.run(VyomDistributionReportApplication.class, args)) {
            writeReport(context, args);
        } catch (Exception ex) {
            log.error("Report run failed", ex);
            exitCode = 1;
        }
        // System.exit runs after try-with-resources has closed the context, so beans shut down
        // first; a failure in startup, generation or writing reaches the catch and gives exit code
        // 1.
        System.exit(exitCode);
    }

    static Path writeReport(ApplicationContext context, String[] args) throws Exception {
        byte[] report = context.getBean(ReportWrapService.class).generateCompleteReport();
        // An empty args array selects the constant name plus ".xls" in the working directory.
        // Files.write with no options creates the file or truncates an existing one.
        Path path = Paths.get(args.length > 0 ? args[0] : ExcelSheetConstants.MIS_VYOM_DISTRIBUTION_EXCEL_NAME + ".xls");
        Files.write(path, report);
        log.info("Report written to {}", path.toAbsolutePath());
        return path;
    }
}

/*
 * Exercises S3Service's upload, folder, length and read calls against the endpoint, bucket and
 * credentials held in S3Config. The tests write under a fresh tests-UUID folder, so their objects
 * cannot collide with those of other runs. Uploads take a bucket path of bucket/folder, and each
 * returned URL is downloaded through Delivery. The URL is also cut back to a key for the calls
 * that take bucket and key separately.
 */
package com.telrenor.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.AmazonClientException;
import com.telrenor.Delivery;
import com.telrenor.ReportStoreTest;
import com.telrenor.service.config.S3Config;
import com.telrenor.service.exceptions.S3Error;
import com.telrenor.service.exceptions.S3UploadException;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Runs against the S3Proxy server that stubs/start-servers.sh starts.
 */
class S3ServiceTest extends ReportStoreTest {

    @Autowired
    private S3Service s3Service;

    @Autowired
    private S3Config s3Config;

    @Test
    void uploadFileStoresTheFileUnderItsCleanedNameAndReadsBack() throws Exception {
        String folder = "tests-" + UUID.randomUUID();
        // The folder is passed as part of the bucket argument, and the URL check below expects it
        // right after the bucket name.
        String bucket = s3Config.getBucketName() + "/" + folder;
        MockMultipartFile file = new MockMultipartFile("file", "my report_v2 (1).txt", "text/plain", "line one\nline two\n".getBytes());

        String url = s3Service.uploadFile(s3Config.getEndPoint(), bucket, file);
        // The same original name is uploaded again with other content. The two URLs must differ,
        // and each must still download its own bytes, so the second upload does not overwrite the
        // first.
        String sameName = s3Service.uploadFile(s3Config.getEndPoint(), bucket,
                new MockMultipartFile("file", "my report_v2 (1).txt", "text/plain", "other\n".getBytes()));

        // "my report_v2 (1).txt" is expected to become "myreportv21.txt": the spaces, underscore
        // and parentheses are dropped, while letters, digits and the dot are kept.
        assertTrue(url.startsWith(s3Config.getEndPoint() + "/" + bucket + "/") && url.endsWith("/myreportv21.txt"), url);
        assertNotEquals(url, sameName);
        assertEquals("line one\nline two\n", new String(Delivery.download(url)));
        assertEquals("other\n", new String(Delivery.download(sameName)));
        // Removing "endpoint/bucketName/" leaves a key that starts with the folder.
        String key = url.substring((s3Config.getEndPoint() + "/" + s3Config.getBucketName() + "/").length());
        // More calls than the client's pool has connections: each must give its connection back.
        for (int call = 0; call < 60; call++) {
            // 18 is the byte length of "line one\n" (9) plus "line two\n" (9).
            assertEquals(18L, s3Service.getFileLength(s3Config.getEndPoint(), s3Config.getBucketName(), key));
        }
        // The result is ignored, so this only checks that reading an existing key does not throw.
        s3Service.readFromS3(s3Config.getBucketName(), key, s3Config.getEndPoint());
        // A missing key gives a null length, but reading the same key throws
        // AmazonClientException.
        assertNull(s3Service.getFileLength(s3Config.getEndPoint(), s3Config.getBucketName(), folder + "/missing.txt"));
        assertThrows(AmazonClientException.class,
                () -> s3Service.readFromS3(s3Config.getBucketName(), folder + "/missing.txt", s3Config.getEndPoint()));
    }

    @Test
    void createFolderStoresAnEmptyFolderObject() throws Exception {
        String folder = "tests-" + UUID.randomUUID();

        s3Service.createFolder(s3Config.getEndPoint(), s3Config.getBucketName(), folder);

        // The folder is stored as the key folder + "/" with zero bytes.
        assertEquals(0L, s3Service.getFileLength(s3Config.getEndPoint(), s3Config.getBucketName(), folder + "/"));
    }

    @Test
    void uploadToAMissingBucketFails() {
        // A nonexistent bucket is expected to raise S3UploadException rather than a raw SDK
        // exception.
        assertThrows(S3UploadException.class, () -> s3Service.uploadFile(s3Config.getEndPoint(), "missing-" + UUID.randomUUID(),
                new MockMultipartFile("file", "a.txt", "text/plain", new byte[] {1})));
    }

    @Test
    void missingCredentialsAreAllNamedInOneError() {
        // S3Config is a shared Spring bean, so the credentials are saved here and restored in
        // finally; otherwise later tests would run with blank credentials.
        String accessKey = s3Config.getAccessKey();
        String secretKey = s3Config.getSecretKey();
        s3Config.setAccessKey("");
        s3Config.setSecretKey(null);
        try {
            S3Error error = assertThrows(S3Error.class, () -> s3Service.uploadFile(s3Config.getEndPoint(), "",
                    new MockMultipartFile("file", "a.txt", "text/plain", new byte[] {1})));
            // The empty access key, the null secret key and the empty bucket name are all reported
            // together in a single message.
            assertEquals("The following parameters cannot be empty AccessKeyId , SecretKey , BucketName", error.getMessage());
        } finally {
            s3Config.setAccessKey(accessKey);
            s3Config.setSecretKey(secretKey);
        }
    }
}

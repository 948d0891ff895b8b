/*
 * Uses the AWS S3 SDK to create folder markers, upload multipart files as publicly readable
 * objects, print an object's content and read an object's size. Each public S3 method first checks
 * that the configured access key and secret and the given bucket are non-empty. It then takes a
 * client from a cache keyed by credentials and endpoint. The cache is shared state, guarded by
 * synchronized methods and emptied at shutdown. An upload's key is a random UUID plus the cleaned
 * file name, and the returned URL joins the base URL, bucket and key.
 */
package com.telrenor.service.impl;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.telrenor.service.S3Service;
import com.telrenor.service.config.S3Config;
import com.telrenor.service.constants.S3Parameters;
import com.telrenor.service.exceptions.ExceptionStrings;
import com.telrenor.service.exceptions.S3Error;
import com.telrenor.service.exceptions.S3UploadException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.PreDestroy;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class S3ServiceImpl implements S3Service {

  private static final Logger log = LoggerFactory.getLogger(S3ServiceImpl.class);

  /**
   * Separator used both for the zero-byte folder marker key and between the UUID and the file name
   * in upload keys.
   */
  public static final String SUFFIX = "/";

  @Autowired
  private S3Config s3Config;

  /**
   * Keyed as "accessKey secretKey endpoint" joined by single spaces. It is read and written only
   * inside the synchronized getS3Client and shutdownS3Clients.
   */
  private final Map<String, AmazonS3> s3Clients = new HashMap<>();

  /**
   * Collects the name of every empty parameter, null or "", and throws one S3Error listing them
   * joined by " , ". If both the key id and the bucket are empty, both names appear.
   * Whitespace-only values are not empty by StringUtils.isEmpty, so they pass.
   */
  private void validateS3Credentials(String accessKeyId, String secretKey, String bucketName)
      throws S3Error {
    List<String> emptyAwsParameters = new ArrayList<>();
    if (StringUtils.isEmpty(accessKeyId)) {
      emptyAwsParameters.add(S3Parameters.ACCESS_KEY_ID);
    }
    if (StringUtils.isEmpty(secretKey)) {
      emptyAwsParameters.add(S3Parameters.SECRET_KEY);
    }
    if (StringUtils.isEmpty(bucketName)) {
      emptyAwsParameters.add(S3Parameters.BUCKET_NAME);
    }
    if (emptyAwsParameters.size() > 0) {
      throw new S3Error(
          String.format(ExceptionStrings.EMPTY_PARAMETERS, StringUtils.join(emptyAwsParameters, " , ")));
    }
  }

  /**
   * One client is built per access key, secret key and endpoint, kept for later calls and shut
   * down with the service.
   */
  private synchronized AmazonS3 getS3Client(String accessKeyId, String secretKey, String endPoint) {
    // Two calls with the same key, secret and endpoint get the same client; changing any one of
    // them creates and caches a new client.
    String clientKey = accessKeyId + " " + secretKey + " " + endPoint;
    if (s3Clients.containsKey(clientKey)) {
      return s3Clients.get(clientKey);
    }
    AWSCredentials credentials = new BasicAWSCredentials(accessKeyId, secretKey);
    log.info("S3 credentials accessKeyId {} baseUrl {}", accessKeyId, endPoint);

    AmazonS3 s3client = new AmazonS3Client(credentials);
    log.info("here");
    s3client.setEndpoint(endPoint);
    log.info("here");

    s3Clients.put(clientKey, s3client);
    return s3client;
  }

  /**
   * Runs when the container destroys the bean. Clearing the map means a later getS3Client call
   * builds a fresh client instead of returning a shut-down one.
   */
  @PreDestroy
  public synchronized void shutdownS3Clients() {
    s3Clients.values().forEach(AmazonS3::shutdown);
    s3Clients.clear();
  }

  @Override
  public void createFolder(String endPoint, String bucketName, String folderName) throws S3Error {
    validateS3Credentials(s3Config.getAccessKey(), s3Config.getSecretKey(), bucketName);
    AmazonS3 s3Client = getS3Client(s3Config.getAccessKey(), s3Config.getSecretKey(),
        endPoint);
    // create meta-data for your folder and set content-length to 0
    ObjectMetadata metadata = new ObjectMetadata();
    // The length is known up front, so the SDK can send the empty stream directly. The result is a
    // zero-byte object whose key is folderName plus "/", for example "reports/".
    metadata.setContentLength(0);
    // create empty content
    InputStream emptyContent = new ByteArrayInputStream(new byte[0]);
    // create a PutObjectRequest passing the folder name suffixed by /
    PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName,
        folderName + SUFFIX, emptyContent, metadata);
    // send request to S3 to create folder
    s3Client.putObject(putObjectRequest);
  }

  @Override
  public String uploadFile(String baseUrl, String bucketName, String folderName, MultipartFile file)
      throws S3UploadException, S3Error, IOException {
    String fabricatedBucketName;

    // The folder is folded into the bucket string, so bucket "docs" and folder "invoices" give
    // "docs/invoices". That string then passes the emptiness check and becomes both the bucket
    // argument and part of the returned URL.
    if (StringUtils.isNotEmpty(folderName)) {
      fabricatedBucketName = bucketName + "/" + folderName;
    } else {
      fabricatedBucketName = bucketName;
    }

    return uploadFile(baseUrl, fabricatedBucketName, file);
  }

  @Override
  public String uploadFile(String baseUrl, String bucketName, MultipartFile file)
      throws S3UploadException, S3Error,
      IOException {

    // Validation runs before the empty-file check, so missing configuration is reported ahead of
    // an empty upload.
    validateS3Credentials(s3Config.getAccessKey(), s3Config.getSecretKey(), bucketName);

    AmazonS3 s3Client = getS3Client(s3Config.getAccessKey(), s3Config.getSecretKey(),
        baseUrl);

    // Rejects an empty upload before any stream is opened or any request is sent.
    if (file.isEmpty() || file.getSize() == 0) {
      throw new S3UploadException(ExceptionStrings.EMPTY_FILE);
    }

    InputStream inputStream = file.getInputStream();

    ObjectMetadata metadata = new ObjectMetadata();
    // Taking the length from the multipart size lets the SDK stream the content with a known size.
    metadata.setContentLength(file.getSize()); //set content length for the input stream

    // A random folder keeps uploads of the same or equally cleaned names apart.
    String fileKey = UUID.randomUUID() + SUFFIX + removeSpecialCharacters(file.getOriginalFilename());
    log.info("HErer");

    try {
      // The object is stored with the PublicRead canned ACL. Any failure is rethrown as
      // S3UploadException carrying only the original message.
      s3Client.putObject(new PutObjectRequest(bucketName, fileKey, inputStream, metadata)
              .withCannedAcl(CannedAccessControlList.PublicRead));
    } catch (Exception ex) {
      log.error("Exception {}", ex.getMessage());
      ex.printStackTrace();
      throw new S3UploadException(ex.getMessage());
    }
    log.info("here");

    // With base URL B, bucket "docs" and key "<uuid>/a.pdf", the result is "B/docs/<uuid>/a.pdf".
    String documentUrl = baseUrl + "/" + bucketName + "/" + fileKey;
    log.info("HErer");

    log.info("downloadUrl {}", documentUrl);

    return documentUrl;
  }

  @Override
  public void readFromS3(String bucketName, String key, String baseUrl)
      throws S3Error, IOException, AmazonClientException {

    // Writes the content type, the length and then the object's text to standard output; nothing
    // is returned to the caller.
    validateS3Credentials(s3Config.getAccessKey(), s3Config.getSecretKey(),
        bucketName);

    AmazonS3 s3Client = getS3Client(s3Config.getAccessKey(), s3Config.getSecretKey(),
        baseUrl);

    S3Object s3object = s3Client.getObject(new GetObjectRequest(bucketName, key));
    System.out.println(s3object.getObjectMetadata().getContentType());
    System.out.println(s3object.getObjectMetadata().getContentLength());

    try (BufferedReader reader = new BufferedReader(new InputStreamReader(s3object.getObjectContent()))) {
      String line;
      // Decodes with the platform default charset and prints every line; closing the reader
      // closes the object stream.
      while ((line = reader.readLine()) != null) {
        System.out.println(line);
      }
    }
  }

  @Override
  public Long getFileLength(String baseUrl, String bucketName, String key) {
    // Every exception, including a validation S3Error, is caught here, so a null result covers
    // missing metadata and every failure alike.
    try {
      validateS3Credentials(s3Config.getAccessKey(), s3Config.getSecretKey(), bucketName);

      AmazonS3 s3Client = getS3Client(s3Config.getAccessKey(), s3Config.getSecretKey(), baseUrl);

      // Reads only the object's metadata; no content stream is opened.
      ObjectMetadata objectMetadata = s3Client.getObjectMetadata(bucketName, key);
      if (null == objectMetadata) {
        return null;
      }
      return objectMetadata.getContentLength();
    } catch (Exception e) {
      e.printStackTrace();
      log.info("Exception occured in getting file data");
    }
    return null;
  }

  /**
   * A null fileName throws NullPointerException at the replaceAll call. uploadFile passes the
   * multipart original file name here unchecked.
   */
  @Override
  public String removeSpecialCharacters(String fileName){
    // Keeps only ASCII letters, digits, '-' and '.'; spaces, underscores and slashes are dropped,
    // so "my file_v2.pdf" becomes "myfilev2.pdf". Different names can collapse to the same name;
    // a name made only of other characters yields an empty name.
    return fileName.replaceAll("[^a-zA-Z0-9-.]", "");
  }

}

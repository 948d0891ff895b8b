/*
 * Declares S3 storage operations: uploading a multipart file with or without a folder, creating a
 * folder, reading an object by key, getting an object's length, and removing special characters
 * from a file name.
 */
package com.telrenor.service;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.telrenor.service.exceptions.S3Error;
import com.telrenor.service.exceptions.S3UploadException;

import java.io.IOException;

import org.springframework.web.multipart.MultipartFile;

public interface S3Service {
    String uploadFile(String baseUrl, String bucketName, String folderName, MultipartFile multipartFile) throws S3UploadException, S3Error, IOException;
    /**
     * Overload without a folder name parameter.
     */
    String uploadFile(String baseUrl, String bucketName, MultipartFile multipartFile) throws S3UploadException, S3Error, IOException;
    /**
     * Takes an endpoint where the other methods take a base URL.
     */
    void createFolder(String endPoint, String bucketName, String folderName) throws S3Error;
    void readFromS3(String bucketName, String key, String baseUrl) throws S3Error, IOException, AmazonClientException, AmazonServiceException;
    String removeSpecialCharacters(String filename);
    public Long getFileLength (String baseUrl,String bucketName,String key) ;
}

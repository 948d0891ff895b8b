/*
 * Spring component holding AWS credentials and the S3 bucket name and endpoint, each injected from
 * an aws property at startup and exposed through getters and setters.
 */
package com.telrenor.service.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class S3Config {
    /**
     * None of the four placeholders has a default, so Spring fails to start if any property is
     * unresolved.
     */
    @Value("${aws.secretKey}")
    public String secretKey;

    @Value("${aws.accessKey}")
    public String accessKey;

    @Value("${aws.s3.bucketName}")
    public String bucketName;

    @Value("${aws.s3.endPoint}")
    public String endPoint;

    public String getSecretKey() {
        return secretKey;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    /**
     * Setters overwrite the injected values on this shared instance, affecting every bean that
     * reads them afterwards.
     */
    public void setSecretKey(final String secretKey) {
        this.secretKey = secretKey;
    }

    public void setAccessKey(final String accessKey) {
        this.accessKey = accessKey;
    }

    public void setBucketName(final String bucketName) {
        this.bucketName = bucketName;
    }

    public void setEndPoint(final String endPoint) {
        this.endPoint = endPoint;
    }
}

/*
 * Holds three static String parameter names, two for S3 keys and one for the bucket name.
 */
package com.telrenor.service.constants;

public class S3Parameters {

    public static String ACCESS_KEY_ID = "AccessKeyId";
    public static String SECRET_KEY = "SecretKey";
    public static String BUCKET_NAME = "BucketName";

}

/*
 * Holds string constants for an OSS object-key folder prefix, a bucket name and a base URL for
 * photos.
 */
package com.belretor.doctor.utils;

/**
 * 阿里OSSaccess常量
 */
public class AiliContact {
    // OSS上文件夹名称
    public static final String objectKey="doctorImage/";

    public static final String bucket="demo-bucket";
    public static final String photoPath="https://demo-bucket.oss.example/";

}

/*
 * Helpers for creating a directory path one level at a time and for writing a byte array to a
 * file.
 */
package cn.org.bjca.signet.component.core.utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * @desc 文件工具类
 */

public final class FileUtil {
    /**
     * Splits the path on "/" and creates each prefix in turn, using the first piece as the root.
     * For "/a/b", paths is ["", "a", "b"], so it creates "/a" and then "/a/b". mkdir results are
     * ignored, so a level that cannot be created gives no error.
     */
    public static void createDirectories(String dir) {
        String[] paths = dir.split("/");
        String currentPath = "";
        int i = 1;
        for (; i < paths.length; i++) {
            currentPath += "/" + paths[i];
            File f = new File(paths[0] + currentPath);
            if (!f.exists())
                f.mkdir();
        }

    }

    /**
     * 文件里写入比特
     *
     * @param bytes    比特数组
     * @param filePath 文件路径
     * @throws Exception 异常
     */
    public static void writeBytes(byte[] bytes, String filePath) throws Exception {
        try {
            File f = new File(filePath);
            // The stream opens at the canonical path, and FileOutputStream creates the file or
            // overwrites an existing one.
            FileOutputStream fos = new FileOutputStream(f.getCanonicalPath());
            try {
                fos.write(bytes);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            throw e;
        }
    }

}

/*
 * Deletes a downloaded file by path. If that path does not exist, it deletes Class.zip in the same
 * folder instead.
 */
package com.cylalix.hjsx.util;

import java.io.File;

/**
 * 文件工具类
 */
public final class FileUtils
{
    /**
     * 删除下载文件，文件不存在时删除同目录下的 Class.zip
     *
     * @param dir
     *            文件路径
     */
    public static void deleteDownload(String dir)
    {
        if (dir != null)
        {
            File file = new File(dir);
            if (file.exists())
            {
                file.delete();
            }
            else
            {
                // For example, a missing "/x/15/test.mp4" leads to deleting "/x/15/Class.zip". A
                // path with no "/" makes lastIndexOf return -1, and substring then throws.
                File file1 = new File(dir.substring(0, dir.lastIndexOf("/")) + "/Class.zip");
                file1.delete();
            }
        }
    }
}

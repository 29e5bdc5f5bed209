/*
 * Stores images on disk in the app's private imagecache directory, one file per key. Uri.encode
 * turns the key into the file name, so a URL such as a/b.png becomes the single name a%2Fb.png.
 * downloadToCache and cacheShareImage fill files through copy and saveToCache writes a PNG, while
 * the getters and deleteCache find the same file from the same key.
 */
package com.cylalix.hjsx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 图片磁盘缓存：每个键（图片地址或 "share" 这样的名字）一个文件，存放在应用私有目录 imagecache 下。
 */
public final class ImageCache
{
    /**
     * 下载图片并存入缓存，成功存入时返回 true
     */
    public static boolean downloadToCache(String url, Context context)
    {
        try
        {
            copy(new URL(url).openStream(), file(url, context));
            return true;
        }
        catch (IOException e)
        {
            // The partial file is deleted on failure, so a later lookup finds no file rather than
            // a truncated image.
            file(url, context).delete();
            return false;
        }
    }

    /**
     * 读取缓存的图片，没有时返回 null
     */
    public static Bitmap getCachedBitmap(String url, Context context)
    {
        // decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(getCachePath(url, context));
    }

    public static Uri getCacheUri(String url, Context context)
    {
        return Uri.fromFile(file(url, context));
    }

    public static void saveToCache(String key, String unused, Drawable drawable, Context context)
    {
        try
        {
            // The drawable is cast to BitmapDrawable without a check; PNG output is lossless, so
            // quality 100 has no effect, and an IOException is only logged.
            OutputStream out = new FileOutputStream(file(key, context));
            ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 生成分享图片：有 "share"（课件第一页）时复制它，否则使用应用图标
     */
    public static void cacheShareImage(String key, Context context)
    {
        try
        {
            // The image cached under "share" is copied under key when that file exists; otherwise
            // the app icon is decoded and written under key as PNG.
            File share = file("share", context);
            if (share.exists())
            {
                copy(new FileInputStream(share), file(key, context));
            }
            else
            {
                OutputStream out = new FileOutputStream(file(key, context));
                BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon)
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static String getCachePath(String key, Context context)
    {
        return file(key, context).getAbsolutePath();
    }

    public static void deleteCache(String key, Context context)
    {
        file(key, context).delete();
    }

    private static File file(String key, Context context)
    {
        // String.valueOf turns a null key into the name "null", and Uri.encode escapes '/' and
        // other reserved characters, so every key maps to one flat file name.
        return new File(context.getDir("imagecache", Context.MODE_PRIVATE), Uri.encode(String.valueOf(key)));
    }

    private static void copy(InputStream in, File target) throws IOException
    {
        OutputStream out = new FileOutputStream(target);
        // The finally block closes both streams whether or not copying succeeds, the input first.
        try
        {
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, len);
            }
        }
        finally
        {
            in.close();
            out.close();
        }
    }
}

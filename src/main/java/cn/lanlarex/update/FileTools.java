/*
 * Builds the file name and the directory used to cache downloaded files. getFileNameFromUrl joins
 * two pieces: an MD5 hex digest of the whole URL, from hashKeyForDisk and bytesToHexString, and
 * the extension taken from the URL by getExtName. Equal URLs therefore map to the same name.
 * getCacheDir prefers external cache storage and falls back to the internal cache. It only builds
 * the path and does not create the directory.
 */
package cn.lanlarex.update;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//SD卡 存取策略
public class FileTools
{

    private final Context context;

    public FileTools(Context context)
    {
        this.context = context;
    }

    /**
     * 获取指定URL中的文件名称
     * 
     * @param url
     * @return
     */
    public static String getFileNameFromUrl(String url)
    {
        String extName = getExtName(url);

        String fileName = hashKeyForDisk(url) + "." + extName;
        return fileName;
    }

    /**
     * 获取指定URL中不带.的扩展名
     * 
     * @param url
     * @return
     */
    private static String getExtName(String url)
    {
        // Only a '?' at index 2 or later counts as the start of a query; a '?' at index 0 or 1
        // falls through to the plain branch.
        int index = url.lastIndexOf('?');
        String filename;
        if (index > 1)
        {
            // For a URL ending in "a.apk?x=1", the search for '.' starts at the '?', so the result
            // is "apk" and the query is dropped. With no '.', lastIndexOf gives -1 and the
            // substring starts at 0.
            filename =
                    url.substring(url.lastIndexOf('.', index) + 1,
                            index);
        }
        else
        {
            filename = url.substring(url.lastIndexOf('.') + 1);
        }

        return filename;
    }

    // 根据URL生成一个唯一的key
    private static String hashKeyForDisk(String key)
    {
        String cacheKey;
        try
        {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest depends on it for
            // non-ASCII URLs.
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        }
        catch (NoSuchAlgorithmException e)
        {
            // The fallback is a decimal hashCode, which can be negative. It is shorter than the
            // 32-character MD5 hex string.
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    // 对字符数据转16进制
    private static String bytesToHexString(byte[] digest)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++)
        {
            // The mask stops sign extension: byte -1 gives "ff" rather than "ffffffff". A single
            // digit such as "a" is padded to "0a" below.
            String hex = Integer.toHexString(0xFF & digest[i]);
            if (hex.length() == 1)
            {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 获取指定目录
     * 
     * @param uniqueName
     *            The name of the directory to use for caching apk
     */
    public static File getCacheDir(Context context, String uniqueName)
    {

        File fileDir = context.getExternalCacheDir();

        // getExternalCacheDir returns null when external storage is unavailable.
        if (fileDir == null)
        {
            fileDir = context.getCacheDir();
        }
        return new File(fileDir + File.separator + uniqueName);

    }

}

/*
 * Finds a writable directory on external storage and caches it in sSDRootPath. getExternalSDPath
 * picks a strategy by API level. From KitKat on, findSdcardPath looks for a removable volume
 * through StorageManager reflection in findVolumePath, then falls back to /sdcard or to paths
 * derived from the OBB or external files directories. Below KitKat, findFallbackPath compares
 * mount points parsed from the mount command by listMountPoints. If no path results, the OBB
 * directory and then the external cache directory are tried, and once a non-null path is cached,
 * later calls return it without searching again.
 */
package com.zaltavik.analysis.utils;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.zaltavik.analysis.string.ALYStr;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Locale;

/**
 * Provide the SD card root directory path
 */
public class ALYSDCardUtil {

    /**
     * Looks up the volume-list, path and removable methods by the names held in ALYStr and walks
     * the returned volumes. It returns the path of the first volume whose removable flag equals
     * aExternal. The result is null if no volume matches or any reflection step throws; every
     * Throwable is caught and logged.
     */
    private static String findVolumePath(Context context, boolean aExternal) {
        StorageManager storageManager = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        String volumePath = null;
        try {
            Class storageVolumeClass = Class.forName(ALYStr.SDK_STORAGE_VOLUME_CLASS_NAME);
            Method getVolumeList = storageManager.getClass().getMethod(
                    ALYStr.SDK_STORAGE_VOLUME_CLASS_GETLIST);
            Method getPath = storageVolumeClass.getMethod(ALYStr.SDK_STORAGE_VOLUME_CLASS_GETPATH);
            Method isRemovable = storageVolumeClass.getMethod(ALYStr.SDK_STORAGE_VOLUME_CLASS_REMOVED);
            Object result = getVolumeList.invoke(storageManager);
            // The volume list is an array whose element type is known only through reflection, so
            // it is read with Array.getLength and Array.get.
            int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                if (aExternal == removable) {
                    volumePath = path;
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();

        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return volumePath;
    }

    /**
     * Stays null when every search fails, so the next call to getExternalSDPath searches again
     * instead of returning a cached failure.
     */
    private static String sSDRootPath;

    public static String getExternalSDPath(Context context) {
        if (null != sSDRootPath) {
            return sSDRootPath;
        }
        String path = null;
        int sdkVersion = Build.VERSION.SDK_INT;
        // On KitKat and later, a found path that does not exist is created. If it still does not
        // exist after mkdirs, the path is dropped so the directory fallbacks below apply.
        if(sdkVersion >= Build.VERSION_CODES.KITKAT){
            path = findSdcardPath(context);
            if(!TextUtils.isEmpty(path)){
                File f = new File(path);
                if(!f.exists()){
                    try{
                        f.mkdirs();
                    }catch(Throwable t){
                        t.printStackTrace();
                    }
                    if(!f.exists()){
                        path = null;
                    }
                }
            }
        } else {
            path = findFallbackPath(context);
        }

        // Fallback order: the OBB directory if it exists, otherwise the external cache directory
        // if it exists; if neither exists, sSDRootPath stays null.
        if(TextUtils.isEmpty(path)){
            File dir = context.getObbDir();
            if (dir != null && dir.exists()) {
                sSDRootPath = dir.getAbsolutePath();
            } else {
                dir = context.getExternalCacheDir();
                if (dir != null && dir.exists()) {
                    sSDRootPath = dir.getAbsolutePath();
                }
            }
        } else {
            sSDRootPath = path;
        }

        return sSDRootPath;
    }

    /**
     * 通过读命令结果获取挂载点
     */
    private static HashSet<String> listMountPoints() {
        HashSet<String> result = new HashSet<String>();
        String command = "mount";
        String output = "";
        try {
            ProcessBuilder processBuilder = new ProcessBuilder().command(command)
                    .redirectErrorStream(true);
            java.lang.Process process = processBuilder.start();
            // The output is read to its end before waiting for the command to exit, so a full pipe
            // cannot block it, and all chunks are joined into one string.
            InputStream inputStream = process.getInputStream();
            byte[] buffer = new byte[1024]; // 注意缓冲区的容量
            int read = 0;
            while ((read = inputStream.read(buffer)) != -1) {
                String chunk = new String(buffer, 0, read); // 将字节数组转换成字符串
                output += chunk;
            }
            process.waitFor();
            inputStream.close();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        try {
            String lines[] = output.split("\n");
            for (String line : lines) {
                // Keeps lines that do not mention asec in any case and that match vold, one of the
                // listed filesystems and rw in that order. In each such line, every token starting
                // with '/' and not containing vold is a mount point. E.g. "/dev/block/vold/x
                // /mnt/ext vfat rw" adds only /mnt/ext.
                if (!line.toLowerCase(Locale.US).contains("asec")
                        && line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                    String[] tokens = line.split(" ");
                    for (String token : tokens) {
                        if (token.startsWith("/")) {
                            if (!token.toLowerCase(Locale.US).contains("vold")) {
                                result.add(token);
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            // Only a parsing failure returns null; a failed mount command just leaves output empty
            // and yields an empty set.
            return null;
        }
        return result;
    }

    /**
     * 返回 [存储卷]/Android/data/[packageName]/files 路径
     */
    private static String findSdcardPath(Context context) {
        // 先查找可移除的存储卷
        String path = findVolumePath(context, true);
        // With no removable volume, /sdcard/ is tried. When it is missing, the OBB directory's
        // parent is used, and its parent again if it ends in /obb. E.g. .../Android/obb/pkg
        // becomes .../Android, giving .../Android/data/pkg/files. Failing that, the external files
        // directory is used, or null.
        if (TextUtils.isEmpty(path)) {
            path = "/sdcard/";
            File f = new File(path);
            if (!f.exists()) {
                File obbDir = context.getObbDir();
                if (obbDir.exists()) {
                    obbDir = obbDir.getParentFile();
                    if (obbDir.getAbsolutePath().endsWith("/obb")) {
                        obbDir = obbDir.getParentFile();
                    }
                    if (null != obbDir && obbDir.exists()) {
                        File out = new File(obbDir, "data/" + context.getPackageName() + "/files");
                        return out.getAbsolutePath();
                    }
                }
                File out = context.getExternalFilesDir(null);
                if(null != out){
                    return out.getAbsolutePath();
                } else {
                    return null;
                }
            }
        }
        // 确保应用的外部文件目录已创建
        context.getExternalFilesDir(null);
        // Reached with a removable volume path or an existing /sdcard/. E.g. "/sdcard/" with
        // package pkg gives /sdcard/Android/data/pkg/files.
        File out = new File(path, "Android/data/" + context.getPackageName() + "/files");
        return out.getAbsolutePath();
    }

    /**
     * Returns the first mount point, in HashSet iteration order, that is not a prefix of the app's
     * external files directory; if there is none, it returns that directory itself. The result is
     * null when the external files directory is unavailable. E.g. files dir
     * /storage/emulated/0/Android/data/pkg/files with mount points {/storage/emulated, /mnt/ext}
     * yields /mnt/ext.
     */
    private static String findFallbackPath(Context context) {
        HashSet<String> mountPoints = listMountPoints();
        File out = context.getExternalFilesDir(null);
        if (null == out) {
            return null;
        }
        String curPath = out.getAbsolutePath();
        String fallbackPath = null;
        for (String mountPoint : mountPoints) {
            if (null == fallbackPath) {
                if (!curPath.startsWith(mountPoint)) {
                    fallbackPath = mountPoint;
                    break;
                }
            }
        }

        if (null == fallbackPath) {
            fallbackPath = curPath;
        }

        return fallbackPath;
    }
}

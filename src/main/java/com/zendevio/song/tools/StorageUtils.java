/*
 * Resolves and maintains storage locations. These are a cache directory (songapp/cache on external
 * storage, or the context's cache dir when that storage is not mounted), a download directory, and
 * extra mounted cards found by parsing the output of the mount command. getRemovableStoragePath
 * builds on getMountedStoragePaths, and getDownloadDir builds on getRemovableStoragePath, falling
 * back to the primary external storage. deleteFile and clearDirectory call each other to remove
 * directory trees.
 */
package com.zendevio.song.tools;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StorageUtils {

    /**
     * The mkdirs result is not checked, so callers should not assume the returned directory
     * exists. The leading slash in the child still resolves under the parent, e.g.
     * <external>/songapp/cache.
     */
    public static File getAppCacheDir(Context context) {
        File cacheDir = null;
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(Environment.getExternalStorageDirectory(),
                    "/songapp/cache");
        } else {
            cacheDir = context.getCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Empties the tree first because File.delete removes only files and empty directories. Any
     * exception is printed and swallowed.
     */
    public static void deleteFile(String path) {
        try {
            clearDirectory(path);
            new File(path).delete();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    // 仅当挂载了两个存储路径时，返回与内置存储不同的那一个
    public static String getRemovableStoragePath() {
        String removablePath = null;
        List mountedPaths = getMountedStoragePaths();
        // With one, three or more paths nothing is chosen and null is returned. The list always
        // holds at least the primary external path, so it is never empty.
        if (mountedPaths.size() == 2) {
            Iterator iterator = mountedPaths.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                String mountedPath = (String) iterator.next();
                // Skips the primary external path, so the first other entry wins, e.g.
                // [/mnt/sdcard2, /storage/sdcard0] with primary /storage/sdcard0 yields
                // /mnt/sdcard2.
                if ((mountedPath == null) || (mountedPath.equals(getExternalStoragePath())))
                    continue;
                removablePath = mountedPath;
                break;
            } while (true);

        }

        return removablePath;
    }

    /**
     * Deletes plain files directly and recurses into subdirectories. The result is true only if at
     * least one subdirectory was met, so a directory holding only files returns false even though
     * it was emptied. It also returns false when the path is missing or is not a directory.
     */
    public static boolean clearDirectory(String path) {
        boolean flag = false;
        File dir = new File(path);
        if ((dir.exists()) && (dir.isDirectory())) {
            String[] names = dir.list();
            int count = names.length;
            for (int i = 0; i < count; i++) {
                File file;
                // Avoids a doubled separator when the caller's path already ends with one.
                if (path.endsWith(File.separator))
                    file = new File(path + names[i]);
                else
                    file = new File(path + File.separator
                            + names[i]);
                if (file.isFile())
                    file.delete();
                if (file.isDirectory()) {
                    // After this recursion, deleteFile clears the same subtree again and then
                    // removes the now-empty directory.
                    StorageUtils.clearDirectory(path + "/" + names[i]);
                    deleteFile(path + "/" + names[i]);
                    flag = true;
                }
            }

        }
        return flag;
    }
    

    

    /**
     * Takes everything after the last slash, e.g. "a/b/song.mp3" gives "song.mp3". A string with
     * no slash is returned whole, since lastIndexOf gives -1 and the substring starts at 0. Null
     * or empty input gives "temp.mp4".
     */
    public static String getFileName(String url){
        String fileName = "temp.mp4";
        if(url == null || "".equals(url)){
            return fileName;
        }
        fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        return fileName;
    }

    
    //All Mounted Storage Paths
    public static List getMountedStoragePaths() {
        List sdCardPathList = new ArrayList();
        String externalPath = getExternalStoragePath();
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec("mount");
            InputStream inputStream = proc.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String line = "";

            while ((line = bufferedReader.readLine()) != null) {
                // Secure-container lines are dropped before the filesystem test, even when they
                // name a fat filesystem.
                if (line.contains("secure") || line.contains("asec"))
                    continue;
                if (line.contains("media") || line.contains("system") || line.contains("cache")
                        || line.contains("sys") || line.contains("data") || line.contains("tmpfs")
                        || line.contains("shell") || line.contains("root") || line.contains("acct")
                        || line.contains("proc") || line.contains("misc") || line.contains("obb")) {
                    continue;
                }
                if (line.contains("fat") || line.contains("fuse") || line.contains("ntfs")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        String sdcardPath = columns[1];
                        if (sdcardPath != null && !sdCardPathList.contains(sdcardPath)) {
                            if (sdcardPath.contains("sd")) {
                                sdCardPathList.add(columns[1]);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ends the process and closes its streams, which releases the reader's pipe.
            if (proc != null)
                proc.destroy();
        }
        // The primary external path is appended last when the scan did not find it, so the list
        // always contains it.
        if (!sdCardPathList.contains(externalPath))
            sdCardPathList.add(externalPath);
        return sdCardPathList;
    }
    
    // 优先使用外置存储，创建失败时退回内置存储
    public static File getDownloadDir()
    {
        String removableStoragePath;
        File appCacheDir = null;
        // Only a second mounted card is tried. With none, the primary external storage is used
        // directly.
        removableStoragePath = getRemovableStoragePath();
        if (removableStoragePath != null)
        {
            appCacheDir = new File(removableStoragePath,
                    "/songapp/download");
            if (!appCacheDir.exists())
            {
                boolean isMake = appCacheDir.mkdirs();
                // Falls back only when the card directory was missing and could not be created. An
                // existing card directory is kept as is.
                if (!isMake)
                {
                    appCacheDir = new File(Environment.getExternalStorageDirectory(),"/songapp/download");
                }
            }
        }
        else
        {
            appCacheDir = new File(Environment.getExternalStorageDirectory(),
                    "/songapp/download");
        }
        // This final mkdirs covers both fallback paths. Its result is ignored, so the returned
        // directory may still be absent.
        if (!appCacheDir.exists())
        {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

}

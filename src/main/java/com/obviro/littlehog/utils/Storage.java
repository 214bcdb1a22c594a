/*
 * Static helpers over device storage: build paths under external storage, walk directories to
 * list, count or sum files, format byte counts with units, read the external volume's free, used
 * and total bytes, and classify files by MIME type with an extension fallback. The walkers recurse
 * into subfolders only when subFolder is true and treat unreadable directories as empty. free,
 * used and total are a cache filled only by refreshStorageSize, and nf is one formatter whose
 * digit settings each smartSize call rewrites.
 */
package com.obviro.littlehog.utils;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.webkit.MimeTypeMap;

import com.obviro.littlehog.application.Const;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;

public class Storage {

    public static final int PHONE = 0;
    public static final int SDCARD = 1;
    /**
     * getDirectory resolves names under this root, the external storage directory.
     */
    public static final int DEFAULT = SDCARD;
    static NumberFormat nf = NumberFormat.getInstance();

    public static boolean hasExternal() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File getRootPath(int type) {
        // Any type other than PHONE or SDCARD gives the system root directory.
        return (type == PHONE) ? Environment.getDataDirectory() : (type == SDCARD) ? Environment.getExternalStorageDirectory() : Environment.getRootDirectory();
    }

    public static File getDirectory() {
        return getDirectory("");
    }

    public static File getDirectory(String dirName) {
        File root = getRootPath(DEFAULT);
        // An empty name gives the root itself, since File drops a trailing separator.
        return new File(root.getAbsolutePath() + File.separator + dirName);
    }

    public static ArrayList<String> getFilesNameList(String path, boolean subFolder) {
        return getFilesNameList(getDirectory(path), subFolder);
    }

    public static ArrayList<String> getFilesNameList(File file, boolean subFolder) {
        ArrayList<String> filesList = new ArrayList<String>();
        // A path that is not a directory, even one that does not exist, comes back as a single
        // entry.
        if (file.isDirectory()) {
            for (File f : listFiles(file)) {
                if (!f.isDirectory()) {
                    filesList.add(f.getAbsolutePath());
                } else if (subFolder) {
                    filesList.addAll(getFilesNameList(f, true));
                }
            }
        } else {
            filesList.add(file.getAbsolutePath());
        }
        return filesList;
    }

    /**
     * A directory that cannot be read lists as empty: listFiles() gives null for it.
     */
    private static File[] listFiles(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    public static ArrayList<File> getFilesList(String path, boolean subFolder) {
        return getFilesList(getDirectory(path), subFolder);
    }

    public static ArrayList<File> getFilesList(File file, boolean subFolder) {
        ArrayList<File> filesList = new ArrayList<File>();
        // A missing path gives an empty list; without subFolder, subdirectories are skipped, not
        // listed.
        if (file.exists()) {
            if (file.isDirectory()) {
                for (File f : listFiles(file)) {
                    if (!f.isDirectory()) {
                        filesList.add(f);
                    } else if (subFolder) {
                        filesList.addAll(getFilesList(f, true));
                    }
                }
            } else {
                filesList.add(file);
            }
        }
        return filesList;
    }


    public static int getCount(String dirName, boolean subFolder) {
        return getCount(getDirectory(dirName), subFolder);
    }

    public static int getCount(File file, boolean subFolder) {
        int count = 0;
        // The type check applies only to the file passed in and to each subfolder reached by
        // recursion; plain files in a listing are counted without it.
        if (!file.exists() || getType(file).equals(Const.FILE_TYPE.NOMEDIA)){
            return count;
        }
        if (file.isDirectory()) {
            for (File f : listFiles(file)) {
                if (!f.isDirectory()) {
                    count++;
                } else if (subFolder) {
                    count += getCount(f, true);
                }
            }
        } else {
            count++;
        }
        return count;
    }


    public static long getSize(String dirName, boolean subFolder) {
        return getSize(getDirectory(dirName), subFolder);
    }

    public static long getSize(File file, boolean subFolder) {
        // Sums length() of plain files; a missing path gives 0.
        long size = 0;
        if (file.exists()) {
            if (file.isDirectory()) {
                for (File f : listFiles(file)) {
                    if (!f.isDirectory()) {
                        size += f.length();
                    } else if (subFolder) {
                        size += getSize(f, true);
                    }
                }
            } else {
                size = file.length();
            }
        }
        return size;
    }

    public static String smartSize(long size) {
        return smartSize(size, 2);
    }

    public static String smartSize(long size, int decimal) {
        return smartSize(size, decimal, false);
    }

    public static String smartSize(long size, int decimal, boolean maintainZero) {

        // The formatter is shared, so both digit limits are set on every call; with maintainZero
        // false trailing zeros are dropped, e.g. 512 formats as "512 B", while maintainZero with
        // two decimals keeps two fraction digits.
        nf.setMaximumFractionDigits(decimal);
        nf.setMinimumFractionDigits((!maintainZero) ? 0 : decimal);

        String str = nf.format(size) + " B";
        // Thresholds use >=, so exactly one KB already shows in KB.
        if (size >= Const.SIZE.GB) {
            str = nf.format(size / Const.SIZE.GB) + " GB";
        } else if (size >= Const.SIZE.MB) {
            str = nf.format(size / Const.SIZE.MB) + " MB";
        } else if (size >= Const.SIZE.KB) {
            str = nf.format(size / Const.SIZE.KB) + " KB";
        }

        return str;

    }

    public static long free = 0;
    public static long used = 0;
    public static long total = 0;

    /**
     * Must run before free, used or total are read, or they stay 0.
     */
    public static void refreshStorageSize() {
        free = getStorageFreeSize();
        used = getStorageUsedSize();
        total = getStorageTotalSize();
    }

    public static long getStorageFreeSize() {
        StatFs stat = new StatFs(getRootPath(SDCARD).getPath());
        long memory = 0;
        // The long getters need API 18; older ones return int, cast to long before multiplying so
        // the product cannot overflow int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            memory = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } else {
            memory = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        }
        return memory;
    }

    public static long getStorageUsedSize() {
        StatFs stat = new StatFs(getRootPath(SDCARD).getPath());
        Utils.log(getRootPath(SDCARD).getPath());
        long memory = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Used bytes are all blocks minus available blocks, times block size.
            memory = (stat.getBlockCountLong() - stat.getAvailableBlocksLong()) * stat.getBlockSizeLong();
        } else {
            memory = ((long) stat.getBlockCount() - (long) stat.getAvailableBlocks()) * (long) stat.getBlockSize();
        }
        return memory;
    }

    public static long getStorageTotalSize() {
        StatFs stat = new StatFs(getRootPath(SDCARD).getPath());
        long memory = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            memory = stat.getBlockCountLong() * stat.getBlockSizeLong();
        } else {
            memory = (long) stat.getBlockCount() * (long) stat.getBlockSize();
        }
        return memory;
    }

    public static String getMimeType(String url) {
        String type = "";
        try {
            // Takes the extension from the last dot; a path without one makes substring(-1) throw,
            // which is caught and leaves type empty.
            String extension = url.substring(url.lastIndexOf("."));
            String ext = MimeTypeMap.getFileExtensionFromUrl(extension);
            // An unknown extension yields null here, which getType treats like empty.
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        } catch (Exception e) {
            Utils.log(e.getMessage());
        }
        return type;
    }

    public static String getType(File file) {
        String type = "";
        String path = file.getPath();
        String mimeType = getMimeType(path);
        try {
            // Keeps the part before '/', e.g. image/jpeg gives image; a null or slash-less type
            // throws and is caught.
            type = mimeType.substring(0, mimeType.indexOf('/'));
        } catch (Exception e) {
            // unknown MIME type: fall back to the extension check below
        }
        // Fallback: directories first, then a few extensions; any other extension leaves type
        // empty.
        if (type == null || type.equals("")) {
            if (file.isDirectory()) {
                type = Const.FILE_TYPE.DIRECTORY;
            } else {
                // Text after the last dot, e.g. a/b.mp3 gives mp3 and so AUDIO.
                String ext = path.substring(path.lastIndexOf(".") + 1);
                if (ext.equals(Const.FILE_TYPE.NOMEDIA)) {
                    type = Const.FILE_TYPE.NOMEDIA;
                } else if (ext.equals("jpg") || ext.equals("jpeg")) {
                    type = Const.FILE_TYPE.IMAGE;
                } else if (ext.equals("mp3") || ext.equals("aac")) {
                    type = Const.FILE_TYPE.AUDIO;
                }
                Utils.log("Compromising File Type : (" + ext + ") " + type);
            }
        }
        return type;
    }
}

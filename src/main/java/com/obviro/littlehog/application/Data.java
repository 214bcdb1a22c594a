/*
 * Keeps the shared, mutable static state that DataProcess.init fills: the registered folders keyed
 * by path, their groups and the total root size, plus the selected group index and a one-shot
 * refresh flag read by the screens.
 */
package com.obviro.littlehog.application;

import com.obviro.littlehog.model.Dir;
import com.obviro.littlehog.model.DirGroup;
import com.obviro.littlehog.model.FileSizeCat;
import com.obviro.littlehog.model.PConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Data {

    public static long totalWhatsAppSize;
    public static ArrayList<String> dirNameList = new ArrayList<>();
    /**
     * Insertion order is kept, so calculateDirSizes walks the folders in the order initDirList put
     * them.
     */
    public static Map<String, Dir> dirList = new LinkedHashMap<>();
    public static ArrayList<DirGroup> dirGroupList = new ArrayList<>();
    public static FileSizeCat fileSizeCat;
    public static PConfig parseConfig = new PConfig();

    public static boolean refreshNeeded = false;
    /**
     * -1 means no group is selected; it must be set to a valid index in dirGroupList before
     * getDirGroup runs, or the list lookup throws IndexOutOfBoundsException.
     */
    public static int pos_dirGroup = -1;

    public static DirGroup getDirGroup(){
        return dirGroupList.get(pos_dirGroup);
    }

    /**
     * Read-and-clear: after refreshNeeded is set to true, the first call returns true and each
     * later call returns false until it is set again.
     */
    public static boolean isRefreshNeeded(){
        boolean refreshNeeded_ = refreshNeeded;
        refreshNeeded = false;
        return refreshNeeded_;
    }

    public static FileSizeCat getSizeCat(){
        return fileSizeCat;
    }
}

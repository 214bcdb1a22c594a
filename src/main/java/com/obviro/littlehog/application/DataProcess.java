/*
 * Builds the app's in-memory model of the folder tree. init stores the application context,
 * refreshes Storage, registers the known folders by path in Data.dirList, measures each one, and
 * then bundles them into the labelled groups in Data.dirGroupList. initSizeCat and populateSizeCat
 * then split one folder's files into buckets by size thresholds read from a resource array. Both
 * of those methods read the static context, so init must run first, or they fail with a
 * NullPointerException.
 */
package com.obviro.littlehog.application;

import android.content.Context;

import com.obviro.littlehog.R;
import com.obviro.littlehog.model.Dir;
import com.obviro.littlehog.model.DirGroup;
import com.obviro.littlehog.model.FileSizeCat;
import com.obviro.littlehog.utils.FileDateComparator;
import com.obviro.littlehog.utils.Storage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataProcess {

    /**
     * Set only by init and read by both size-category methods.
     */
    private static Context context;

    public static void init(Context context) {
        // The application context lives for the whole process, so holding it in a static field
        // does not keep a short-lived screen's context alive.
        DataProcess.context = context.getApplicationContext();
        Storage.refreshStorageSize();

        // The order matters: calculateDirSizes iterates dirList, and populateDirGroupList looks
        // Dirs up in it by path, so both need initDirList to run first.
        initDirList();
        calculateDirSizes();
        populateDirGroupList();
    }

    private static void initDirList(){
        // Both collections are cleared first so that a repeated init does not add the same folders
        // twice.
        Data.dirNameList.clear();

        Data.dirNameList.add(Const.PATH.MEDIA.audio);
        Data.dirNameList.add(Const.PATH.MEDIA.audioSent);
        Data.dirNameList.add(Const.PATH.MEDIA.voiceNotes);
        Data.dirNameList.add(Const.PATH.MEDIA.video);
        Data.dirNameList.add(Const.PATH.MEDIA.videoSent);
        Data.dirNameList.add(Const.PATH.MEDIA.images);
        Data.dirNameList.add(Const.PATH.MEDIA.imagesSent);
        Data.dirNameList.add(Const.PATH.MEDIA.wallPaper);
        Data.dirNameList.add(Const.PATH.MEDIA.profilePhotos);
        Data.dirNameList.add(Const.PATH.MEDIA.calls);
        Data.dirNameList.add(Const.PATH.profilePics);
        Data.dirNameList.add(Const.PATH.database);
        Data.dirNameList.add(Const.PATH.backups);
        Data.dirNameList.add(Const.PATH.cache);

        Data.dirNameList.add(Const.PATH.test1);
        Data.dirNameList.add(Const.PATH.test2);

        Data.dirList.clear();

        // Only the three "Received" folders pass false; each has a Sent subfolder that is
        // registered as its own entry.
        Data.dirList.put(Const.PATH.MEDIA.audio, new Dir("Received", Const.PATH.MEDIA.audio, false ));
        Data.dirList.put(Const.PATH.MEDIA.audioSent, new Dir("Sent",Const.PATH.MEDIA.audioSent));
        Data.dirList.put(Const.PATH.MEDIA.voiceNotes, new Dir("Voice Notes",Const.PATH.MEDIA.voiceNotes));
        Data.dirList.put(Const.PATH.MEDIA.video, new Dir("Received",Const.PATH.MEDIA.video, false));
        Data.dirList.put(Const.PATH.MEDIA.videoSent, new Dir("Sent",Const.PATH.MEDIA.videoSent));
        Data.dirList.put(Const.PATH.MEDIA.images, new Dir("Received",Const.PATH.MEDIA.images, false));
        Data.dirList.put(Const.PATH.MEDIA.imagesSent, new Dir("Sent",Const.PATH.MEDIA.imagesSent));
        Data.dirList.put(Const.PATH.MEDIA.wallPaper, new Dir("Wall Papers",Const.PATH.MEDIA.wallPaper));
        Data.dirList.put(Const.PATH.MEDIA.profilePhotos, new Dir("Saved",Const.PATH.MEDIA.profilePhotos));
        Data.dirList.put(Const.PATH.MEDIA.calls, new Dir("Calls",Const.PATH.MEDIA.calls));
        Data.dirList.put(Const.PATH.profilePics, new Dir("Cached",Const.PATH.profilePics));
        Data.dirList.put(Const.PATH.database, new Dir("Databases",Const.PATH.database));
        Data.dirList.put(Const.PATH.backups, new Dir("Backups",Const.PATH.backups));
        Data.dirList.put(Const.PATH.cache, new Dir("Cache",Const.PATH.cache));
        Data.dirList.put(Const.PATH.test1, new Dir("Test1",Const.PATH.test1));
        Data.dirList.put(Const.PATH.test2, new Dir("Test2",Const.PATH.test2));
    }

    public static void calculateDirSizes(){
        // Measured over the whole root with subfolders included; this total is the denominator for
        // every folder's progress value below.
        Data.totalWhatsAppSize = Storage.getSize(Const.PATH.whatsApp, true);

        for (Map.Entry<String, Dir> entry : Data.dirList.entrySet()) {
            Dir dir = entry.getValue();
            String path = dir.getPath();

            long size = Storage.getSize(path, dir.isAllowSubfolder());
            dir.setSize(size);

            int count = Storage.getCount(path, dir.isAllowSubfolder());
            dir.setCount(count);

            String smartSize = Storage.smartSize(size);
            // Plural only when the count is above 1: a count of 3 gives "(3 files)", but both 1
            // and 0 give "file".
            dir.setContent(smartSize + " (" + count     + " file"  + (count>1?"s":"") + ")");

            // A truncated integer percent: a size of 250 with a total of 1,000 gives 25. If both
            // are 0, the double division yields NaN, which the int cast turns into 0.
            int progress = (int) (((double)size/Data.totalWhatsAppSize)*100);
            dir.setProgress(progress);
        }
    }

    /**
     * Builds the groups in a fixed order, which pos_dirGroup indexes. The calls folder's Dir
     * object is shared by both OTHERS and TEST, so it is the same instance in each.
     */
    private static void populateDirGroupList(){
        Map<String, Dir> list = Data.dirList;
        Data.dirGroupList.clear();

        // Each group takes a label, a drawable resource id and one or more Dirs fetched by path; a
        // path missing from dirList would yield a null Dir.
        Data.dirGroupList.add(new DirGroup(Const.DIR_GROUP.VIDEO, R.drawable.img_video, list.get(Const.PATH.MEDIA.video), list.get(Const.PATH.MEDIA.videoSent)));

        Data.dirGroupList.add(new DirGroup(Const.DIR_GROUP.AUDIO, R.drawable.img_music, list.get(Const.PATH.MEDIA.audio), list.get(Const.PATH.MEDIA.audioSent)));

        Data.dirGroupList.add(new DirGroup(Const.DIR_GROUP.IMAGES, R.drawable.img_picture, list.get(Const.PATH.MEDIA.images), list.get(Const.PATH.MEDIA.imagesSent)));

        Data.dirGroupList.add(new DirGroup(Const.DIR_GROUP.PROFILE_PICS, R.drawable.img_apk, list.get(Const.PATH.MEDIA.profilePhotos),list.get(Const.PATH.profilePics)));

        Data.dirGroupList.add(new DirGroup(Const.DIR_GROUP.WALLPAPERS, R.drawable.img_picture, list.get(Const.PATH.MEDIA.wallPaper)));

        Data.dirGroupList.add(new DirGroup(Const.DIR_GROUP.VOICE_NOTES, R.drawable.img_music, list.get(Const.PATH.MEDIA.voiceNotes)));

        Data.dirGroupList.add(new DirGroup(Const.DIR_GROUP.OTHERS, R.drawable.img_other, list.get(Const.PATH.MEDIA.calls), list.get(Const.PATH.cache)));

        Data.dirGroupList.add(new DirGroup(Const.DIR_GROUP.MISC, R.drawable.img_other, list.get(Const.PATH.database), list.get(Const.PATH.backups)));

        Data.dirGroupList.add(new DirGroup(Const.DIR_GROUP.TEST, R.drawable.img_other, list.get(Const.PATH.test1), list.get(Const.PATH.test2), list.get(Const.PATH.MEDIA.calls)));
    }

    /**
     * Creates one empty category for each threshold in the resource array, keyed by that
     * threshold. The labels assume the thresholds are in descending order: the first is open-ended
     * ("Above X"), and each later one is labelled from its own threshold up to the one before it.
     */
    public static void initSizeCat(LinkedHashMap<Integer, FileSizeCat> fileSizeCatList){
        int[] sizeCat = context.getResources().getIntArray(R.array.size_category);
        fileSizeCatList.clear();
        for(int j=0; j<sizeCat.length; j++){
            FileSizeCat fileSizeCat = new FileSizeCat(sizeCat[j]);
            if(j!=0)
                fileSizeCat.label = Storage.smartSize(sizeCat[j],0)+" - "+Storage.smartSize(sizeCat[j-1],0);
            else
                fileSizeCat.label = "Above "+Storage.smartSize(sizeCat[j],0);
            // The map keeps the resource order, which populateSizeCat depends on; a repeated
            // threshold would replace the earlier category under the same key.
            fileSizeCatList.put(sizeCat[j], fileSizeCat);
        }
    }

    public static void populateSizeCat(Dir dir, LinkedHashMap<Integer, FileSizeCat> fileSizeCatList ){
        int[] sizeCat = context.getResources().getIntArray(R.array.size_category);

        //Reset the List, with the categories that an earlier call removed as empty put back in
        // their order.
        initSizeCat(fileSizeCatList);

        // Files are sorted before they are bucketed, so each category's list keeps the order given
        // by FileDateComparator(false).
        ArrayList<File> filesList = Storage.getFilesList(dir.getPath(), dir.isAllowSubfolder());
        Collections.sort(filesList, new FileDateComparator(false));

        for(int i = 0; i< filesList.size(); i++){
            // Directories and nomedia entries are neither counted nor placed in any bucket.
            if(Storage.getType(filesList.get(i)).equals(Const.FILE_TYPE.DIRECTORY) ||
                    Storage.getType(filesList.get(i)).equals(Const.FILE_TYPE.NOMEDIA))
                continue;

            // Takes the first threshold the file's length reaches. With thresholds {1000, 100}, a
            // 500-byte file fails 1000 and lands under 100. A file smaller than the last threshold
            // lands in no category.
            for(int j=0; j<sizeCat.length; j++) {
                if(filesList.get(i).length()>= sizeCat[j]){
                    File file = filesList.get(i);
                    fileSizeCatList.get(sizeCat[j]).filesList.add(file);
                    fileSizeCatList.get(sizeCat[j]).totalSize += file.length();
                    break;
                }
            }
        }

        // Removes the categories left empty. The null check matters because, with a repeated
        // threshold, the first removal already deletes the key, and the next get for it returns
        // null.
        for(int i=0; i<sizeCat.length; i++ ){
            if(fileSizeCatList.get(sizeCat[i]) != null)
                if(fileSizeCatList.get(sizeCat[i]).filesList.size()==0)
                    fileSizeCatList.remove(sizeCat[i]);
        }
    }
}

/*
 * Sums a fixed set of Dir objects into one named group with an image resource, keeping total size,
 * file count, a display string and a percentage of a total held in Data. The constructor calls
 * populate() once; calling it again recomputes everything from the dirs' current sizes and counts,
 * and it returns this for chaining.
 */
package com.obviro.littlehog.model;

import com.obviro.littlehog.application.Const;
import com.obviro.littlehog.application.Data;

import java.util.Arrays;
import java.util.List;

public class DirGroup {

    private String name = "";
    private String content = "";
    private int image = 0;
    private long size = 0;
    private int count = 0;
    private int progress = 0;
    private List<Dir> dirList;

    public DirGroup(String name, int image, Dir... dirs) {
        this.name = name;
        // Fixed-size list backed by the varargs array.
        this.dirList = Arrays.asList(dirs);
        this.image = image;
        this.populate();
    }

    public DirGroup populate() {
        long size = 0;
        int count = 0;
        int progress = 0;
        for (Dir dir : getDirList()) {
            size += dir.getSize();
            count += dir.getCount();
        }
        // The unit is the largest one the size strictly exceeds, rounded to two decimals; a size
        // equal to a unit stays in the smaller unit.
        String content = size + " B";
        if (size > Const.SIZE.GB) {
            content = (double) Math.round((size / Const.SIZE.GB) * 100) / 100 + "GB";
        } else if (size > Const.SIZE.MB) {
            content = (double) Math.round((size / Const.SIZE.MB) * 100) / 100 + "MB";
        } else if (size > Const.SIZE.KB) {
            content = (double) Math.round((size / Const.SIZE.KB) * 100) / 100 + "KB";
        }
        // Whole percent of the total in Data, truncated by the cast, e.g. 250 of 1000 bytes gives
        // 25.
        progress = (int) ((size / (double) Data.totalWhatsAppSize) * 100);
        this.setSize(size);
        this.setCount(count);
        // Plural only above one file, e.g. "512 B (2 files)".
        this.setContent(content + " (" + count + " file" + (count > 1 ? "s" : "") + ")");
        this.setProgress(progress);
        return this;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public List<Dir> getDirList() {
        return dirList;
    }

    public String getContent() {
        return content;
    }

    public int getImage() {
        return image;
    }

    public int getProgress() {
        return progress;
    }

    public long getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }
}

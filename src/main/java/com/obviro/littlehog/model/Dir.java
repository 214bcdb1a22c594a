package com.obviro.littlehog.model;

/**
 * One folder under the storage root with its size, file count, display line and share of the total
 * WhatsApp size; allowSubfolder says whether its subfolders count too.
 */
public class Dir {

    private String name;
    private String path;
    /**
     * Subfolders count unless the three-argument constructor says otherwise.
     */
    private boolean allowSubfolder = true;
    private long size = 0;
    private int count = 0;
    private String content = "";
    private int progress = 0;

    /**
     * Size, count, content and progress start at zero or empty until their setters run.
     */
    public Dir(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /**
     * Task passes this flag to Storage.getFilesList together with the folder path.
     */
    public Dir(String name, String path, boolean allowSubfolder) {
        this(name, path);
        this.allowSubfolder = allowSubfolder;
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

    public String getPath() {
        return path;
    }

    public boolean isAllowSubfolder() {
        return allowSubfolder;
    }

    public long getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }
}

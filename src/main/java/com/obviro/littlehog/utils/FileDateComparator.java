/*
 * Orders files by last-modified time, oldest first when isAsc is true; false flips the sign for
 * newest first, and equal times give 0.
 */
package com.obviro.littlehog.utils;

import java.io.File;
import java.util.Comparator;

public class FileDateComparator implements Comparator<File> {
    private int sortby = 1;

    public FileDateComparator(boolean isAsc) {
        sortby = (isAsc) ? 1 : -1;
    }

    @Override
    public int compare(File f1, File f2) {
        return (f1.lastModified() > f2.lastModified()) ? sortby : (f1.lastModified() < f2.lastModified()) ? -sortby : 0;
    }
}

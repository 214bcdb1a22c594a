/*
 * Orders files by byte length, smallest first when isAsc is true; false flips the sign for largest
 * first, and equal lengths give 0.
 */
package com.obviro.littlehog.utils;

import java.io.File;
import java.util.Comparator;

public class FileSizeComparator implements Comparator<File> {
    private int sortby = 1;

    public FileSizeComparator(boolean isAsc) {
        sortby = (isAsc) ? 1 : -1;
    }

    @Override
    public int compare(File f1, File f2) {
        return (f1.length() > f2.length()) ? sortby : (f1.length() < f2.length()) ? -sortby : 0;
    }
}

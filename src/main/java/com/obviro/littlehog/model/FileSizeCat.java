/*
 * One size category: its key, display label, summed byte size and the files in it, all public
 * fields filled by callers.
 */
package com.obviro.littlehog.model;

import java.io.File;
import java.util.ArrayList;

public class FileSizeCat {

    public int keySize = 0;
    public String label = "";
    public long totalSize = 0;
    public ArrayList<File> filesList = new ArrayList<File>();

    public FileSizeCat(int keySize) {
        this.keySize = keySize;
    }
}

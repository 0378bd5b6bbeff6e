package com.dorritix.hygj.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files oldest first by last modification, so FileUtils.listFileNamesSorted puts rotated
 * logs before the live one. Files modified at the same moment keep name order.
 */
public class OrderInputDialog implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        int byTime = Long.compare(a.lastModified(), b.lastModified());
        return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
    }
}

/*
 * Filename filter that accepts only names that do not contain the given keyword, so matching files
 * are left out of listings.
 */
package com.netease.vshow.android.laixiu.helper;

import java.io.File;
import java.io.FilenameFilter;

final class CoverNameFilter implements FilenameFilter {
    final String keyword;

    CoverNameFilter(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return !filename.contains(keyword);
    }
}

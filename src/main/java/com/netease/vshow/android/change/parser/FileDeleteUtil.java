/*
 * Deletes files and whole directory trees, reporting success as a boolean. delete picks a path by
 * the kind of entry it is given. deleteDir removes a tree without recursion, using an explicit
 * stack: deleteFilesIn deletes the plain files of one directory and pushes its subdirectories for
 * the loop to visit later.
 */
package com.netease.vshow.android.change.parser;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;

public class FileDeleteUtil {

    /**
     * Returns false for null, or for a path that is neither a directory nor a regular file, such
     * as one that does not exist.
     */
    public static boolean delete( File file ) {

        if ( file == null )
            return false;
        else if ( file.isDirectory() ) {
            return deleteDir( file, true );
        } else if ( file.isFile() ) {
            return deleteFile( file );
        }
        return false;
    }

    /**
     * With removeSubDir false only dir itself is deleted, which File.delete allows only for an
     * empty directory. A path that is not a directory gives false.
     */
    public static boolean deleteDir( File dir, boolean removeSubDir ) {

        if ( dir.isDirectory() ) {
            if ( removeSubDir ) {
                // depth-first without recursion: a directory is removed when it is seen the second time
                LinkedList<File> stack = new LinkedList<File>();
                HashSet<String> dirPaths = new HashSet<String>();
                stack.push( dir );
                boolean deleteOK = true;
                do {
                    dir = stack.peek();
                    String path = dir.getAbsolutePath();
                    // On the second visit the children were handled earlier, so dir should now be
                    // empty. For A holding B holding file f, the order is: delete f, then B, then
                    // A.
                    if ( dirPaths.contains( path ) ) {
                        stack.pop();
                        dirPaths.remove( path );
                        dir.delete();
                    } else {
                        dirPaths.add( path );
                        deleteOK = deleteFilesIn( stack, dir, null );
                    }
                } while ( deleteOK && !stack.isEmpty() );
                // When the loop runs to the end, dir is the root, the last one popped, so true
                // means no file deletion threw and the root is gone.
                return deleteOK && !dir.exists() ? true : false;
            } else {
                try {
                    return dir.delete();
                } catch ( Exception e ) {
                }
            }
        }
        return false;
    }

    /**
     * subDirPaths names absolute paths to skip, and deleteDir passes null. Returns false only when
     * deleting a file throws.
     */
    private static final boolean deleteFilesIn( LinkedList<File> stack, File dir, HashSet<String> subDirPaths ) {

        File[] sub = dir.listFiles();
        if ( sub != null ) {
            for ( File file : sub ) {
                if ( ( subDirPaths != null ) && ( subDirPaths.contains( file.getAbsolutePath() ) ) ) {
                    continue;
                }
                if ( file.isDirectory() ) {
                    stack.push( file );
                } else {
                    try {
                        file.delete();
                    } catch ( Exception e ) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static boolean deleteFile( File file ) {

        // Only regular files are deleted. An exception from delete is printed and reported as
        // false.
        if ( file.isFile() ) {
            try {
                return file.delete();
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        return false;
    }
}

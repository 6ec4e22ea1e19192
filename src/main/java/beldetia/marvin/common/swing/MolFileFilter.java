/*
 * Swing file-chooser filter for one extension: it shows directories and files whose names end in a
 * dot plus that extension, and describes itself with that extension.
 */
package beldetia.marvin.common.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter of one format, named by its file extension.
 */
public class MolFileFilter extends FileFilter {

    private String extension;

    public MolFileFilter(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Case is ignored on both sides, so "pov" also accepts MOL.POV.
     */
    public boolean accept(File f) {
        return f.isDirectory()
            || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    public String getDescription() {
        return extension.toUpperCase() + " files (*." + extension + ")";
    }

}

/*
 * Converts a molecule to the text format named by the file filter's extension, then either writes
 * it to a file or passes its bytes to postData. modfunc takes a Hashtable, stores its "molecule"
 * entry and calls saveImage. createExportImage builds a copy for each filename that carries the
 * molecule over and asks the user to confirm two things: saving a 2D structure as "pov" and
 * overwriting an existing file. A refusal sets cancelled, which isExportPossible reports. run
 * converts the stored molecule with toFormat and hands the text to writeText, and clears the
 * molecule if conversion throws.
 */
package beldetia.marvin.common.swing.modules;

import beldetia.struc.Molecule;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public class ExportPovImage extends ExportImage implements Runnable {

    /**
     * Set by modfunc and copied into each per-file instance; run skips the export while it is
     * null, and a failed conversion sets it back to null.
     */
    private Molecule molecule = null;
    /**
     * Only the copy constructor sets this, when the user declines either dialog; isExportPossible
     * returns its negation.
     */
    private boolean cancelled = false;

    public ExportPovImage() {
    }

    private ExportPovImage(ExportPovImage origin, String filename) {
        super(origin, filename);
        this.molecule = origin.molecule;
        String extension = super.getFileFilter().getExtension();
        
        // The check is case-sensitive, so an extension of "POV" or a molecule with dimension 3
        // skips the first dialog.
        boolean check2D3D =
            molecule.getDim() <= 2 && extension.equals("pov");
        
        Component parent = super.getMolPanel();
        if (check2D3D) {
            String msg = "Are you sure you want to save this 2D structure in "
                + extension.toUpperCase() + " format?!?";
            String title = "Don't save a 2D molecule in a 3D format";
            int result = JOptionPane.showConfirmDialog(parent, msg, title,
                                                       JOptionPane.YES_NO_OPTION,
                                                       JOptionPane.WARNING_MESSAGE);
            // "No" and closing the dialog both set cancelled, so isExportPossible reports false
            // for this instance.
            if (result != JOptionPane.YES_OPTION) {
                cancelled = true;
                return;
            }
        }
        
        // The overwrite prompt is reached only after the 2D prompt was accepted or not needed.
        File file = new File(filename);

        if (file.exists()) {
            String msg = "File " + file.getName() + " exists. Overwrite?";
            int result =
                JOptionPane.showConfirmDialog(parent, msg, 
                                              "File exists",
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.WARNING_MESSAGE);
            if (result != JOptionPane.YES_OPTION) {
                cancelled = true;
                return;
            }
        }
    }

    public Object modfunc(Object arg) {
        if (arg instanceof Hashtable) {
            Hashtable args = (Hashtable) arg;
            super.modfunc(args);
            // The molecule is read after super.modfunc has handled the same table and before
            // saveImage runs.
            molecule = (Molecule) args.get("molecule");
            super.saveImage();
        }
        return null;
    }

    public void run() {
        if (molecule != null) {
            convertAndWrite(molecule, super.imageFile);
        }
    }

    private boolean convertAndWrite(Molecule molecule, String saveFile) {
        String text = null;
        String extension = super.getFileFilter().getExtension();
        try {
            text = molecule.toFormat(extension);
        } catch (SecurityException ex) {
            super.getMolPanel().firewallError(ex, null);
            this.molecule = null;
        } catch (Throwable ex) {
            super.getMolPanel().error("Cannot convert molecule to `"
                                      + extension + "' format", ex);
            this.molecule = null;
        }
        // text is still null when either catch ran or when toFormat returned null; both cases
        // return false without touching the file.
        if (text == null) {
            return false;
        }
        
        return writeText(saveFile, text);
    }

    private boolean writeText(String path, String text) {
        String newLine =
            System.getProperty("line.separator");

        try {
            // Task 1 hands the whole text to postData as bytes in the platform default charset
            // instead of writing a local file.
            if (super.getTask() == 1) {
                super.postData(path, text.getBytes(), super.getFileFilter().getExtension());
            } else {
                File file = new File(path);
                super.getMolPanel().setImageFile(file);
                Writer writer = new FileWriter(file);
                try {
                    // write line by line, ending each line with the platform line separator
                    int idx1 = 0;
                    int idx2;
                
                    do {
                        // For "a\nb\n" this writes "a" and "b", each followed by newLine, and
                        // stops with idx1 equal to the length, so a trailing newline is not
                        // doubled; empty text still writes one separator.
                        idx2 = text.indexOf('\n', idx1);
                        if (idx2 == -1) {
                            idx2 = text.length();
                        }
                    
                        writer.write(text.substring(idx1, idx2));
                        writer.write(newLine);
                        idx1 = idx2 + 1;
                    } while (idx1 < text.length());
                
                } finally {
                    // Runs even if a write throws; that IOException then reaches the catch below
                    // and shows the error dialog.
                    writer.close();
                }
            }
        } catch (IOException ioe) {
            String title = "Write error";
            String msg = "Cannot write file " + path;
            
            Component parent = super.getMolPanel();
            
            JOptionPane.showMessageDialog(parent, msg, title, 
                                          JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        return true;
     }

    protected ExportImage createExportImage(String filename)  {
        // The new instance shows its dialogs while it is being constructed, so its
        // isExportPossible result already reflects the user's answers when this returns.
        return new ExportPovImage(this, filename);
    }
    
    protected boolean isExportPossible() {
        return !cancelled; 
    }

}  // ExportPovImage

package beldetia.marvin.common.swing;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Panel that shows a molecule; the parent of the export dialogs.
 */
public class MolPanel extends JPanel {

    /** The last file written. */
    private File imageFile = null;

    public void error(String msg, Throwable ex) {
        JOptionPane.showMessageDialog(this, msg + "\n" + ex.getMessage(), "Error",
                                      JOptionPane.ERROR_MESSAGE);
    }

    /** Tells that a security restriction stopped the action. The msg may be null. */
    public void firewallError(SecurityException ex, String msg) {
        String text = "A security restriction stopped this action.\n"
            + (msg != null ? msg + "\n" : "") + ex.getMessage();
        JOptionPane.showMessageDialog(this, text, "Security error",
                                      JOptionPane.ERROR_MESSAGE);
    }

    public void setImageFile(File file) {
        imageFile = file;
    }

    public File getImageFile() {
        return imageFile;
    }

}

/*
 * Drives the POV export end to end through ExportPovImage.modfunc, with the Hashtable keys the
 * export module reads, covering writing a file, posting to a local HTTP server, declining dialog
 * questions, and a format with no export module. Dialogs are answered by a helper thread started
 * before each export, which keeps the dialog text in message. The checks right after each export
 * rely on modfunc finishing, dialogs included, before it returns.
 */
package beldetia.marvin.common.swing.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import beldetia.marvin.common.swing.MolFileFilter;
import beldetia.marvin.common.swing.MolPanel;
import beldetia.struc.Molecule;
import beldetia.struc.MoleculeTest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Scanner;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportPovImageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MolPanel panel = new MolPanel();
    /**
     * Volatile because the answering thread writes it and the test thread reads it; null means no
     * dialog was seen.
     */
    private volatile String message = null;
    private String posted = null;

    private void export(Molecule mol, String format, String file, int task) {
        Hashtable args = new Hashtable();
        args.put("molecule", mol);
        args.put("molPanel", panel);
        args.put("fileFilter", new MolFileFilter(format));
        args.put("file", file);
        args.put("task", Integer.valueOf(task));
        new ExportPovImage().modfunc(args);
    }

    /** Clicks the button of the next dialog, keeping its message. */
    private void answer(final String button) {
        // Polls up to 100 times, 50 ms apart, about five seconds in all, for a showing dialog,
        // since the export's modal dialog blocks the test thread that started this one.
        Thread t = new Thread() {
            public void run() {
                for (int n=0; n<100; n++) {
                    Window[] windows = Window.getWindows();
                    for (int i=0; i<windows.length; i++) {
                        if (windows[i] instanceof JDialog && windows[i].isShowing()) {
                            JOptionPane pane =
                                (JOptionPane) ((JDialog) windows[i]).getContentPane().getComponent(0);
                            message = String.valueOf(pane.getMessage());
                            final JButton b = find(pane, button);
                            // The click is queued on the event thread, as Swing components need;
                            // the modal dialog then closes and the export goes on.
                            EventQueue.invokeLater(new Runnable() {
                                public void run() {
                                    b.doClick();
                                }
                            });
                            return;
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException ex) {
                        return;
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /**
     * Depth-first search through nested containers; returns null when no button has that text.
     */
    private static JButton find(Container c, String text) {
        Component[] comps = c.getComponents();
        for (int i=0; i<comps.length; i++) {
            if (comps[i] instanceof JButton && text.equals(((JButton) comps[i]).getText())) {
                return (JButton) comps[i];
            }
            JButton b = (comps[i] instanceof Container) ? find((Container) comps[i], text) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void exportWritesTheFileWithPlatformLineSeparators() throws IOException {
        File file = new File(tmp.getRoot(), "mol.pov");
        Molecule mol = MoleculeTest.rectangle(1);
        export(mol, "pov", file.getPath(), 0);
        // A written file has the platform line separator in place of each "\n" of the converted
        // text.
        assertEquals(mol.toFormat("pov").replace("\n", System.getProperty("line.separator")),
                     read(file));
        assertEquals(file, panel.getImageFile());
        assertEquals(null, message);
    }

    @Test
    public void taskOnePostsTheTextAndReportsAFailedAnswer() throws IOException {
        // One-element array so the anonymous handler reads a status the test changes later.
        final int[] status = {200};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                // The "\A" delimiter makes next() return the whole body at once.
                posted = new Scanner(ex.getRequestBody()).useDelimiter("\\A").next();
                ex.sendResponseHeaders(status[0], -1);
                ex.close();
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/up/mol.pov";
            Molecule mol = MoleculeTest.rectangle(1);
            export(mol, "pov", url, 1);
            // Posting sends the text with its "\n" separators unchanged, unlike the file.
            assertEquals(mol.toFormat("pov"), posted);
            assertEquals(null, message);

            // A 500 answer lies outside the 2xx range that postData accepts; the test expects an
            // error dialog naming the URL.
            status[0] = 500;
            answer("OK");
            export(mol, "pov", url, 1);
            assertEquals("Cannot write file " + url, message);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void decliningTheQuestionsLeavesTheDisk() throws IOException {
        File file = new File(tmp.getRoot(), "flat.pov");
        answer("No");
        // All z are 0, so getDim gives 2 and the export asks before writing a 2D structure;
        // answering No leaves no file.
        export(MoleculeTest.rectangle(0), "pov", file.getPath(), 0);
        assertTrue(message, message.contains("2D structure in POV format"));
        assertFalse(file.exists());

        message = null;
        FileWriter writer = new FileWriter(file);
        writer.write("old");
        writer.close();
        answer("No");
        // rectangle(1) is 3D, so the only question left is the overwrite, and the earlier message
        // was reset so only that question is checked.
        export(MoleculeTest.rectangle(1), "pov", file.getPath(), 0);
        assertEquals("File flat.pov exists. Overwrite?", message);
        assertEquals("old", read(file));
    }

    @Test
    public void formatWithoutModuleReportsTheError() {
        File file = new File(tmp.getRoot(), "mol.xyz");
        answer("OK");
        // Molecule.toFormat finds no xyz export module and throws IllegalArgumentException; the
        // test expects an error dialog and no file.
        export(MoleculeTest.rectangle(1), "xyz", file.getPath(), 0);
        assertTrue(message, message.startsWith("Cannot convert molecule to `xyz' format"));
        assertFalse(file.exists());
    }

}

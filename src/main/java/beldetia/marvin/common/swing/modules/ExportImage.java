package beldetia.marvin.common.swing.modules;

import beldetia.marvin.common.swing.MolFileFilter;
import beldetia.marvin.common.swing.MolPanel;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

/**
 * Base of the export modules of a panel. Each export gets its own instance from
 * createExportImage, which runs when isExportPossible.
 */
public abstract class ExportImage {

    private MolPanel molPanel = null;
    private MolFileFilter fileFilter = null;
    private int task = 0;
    protected String imageFile = null;

    public ExportImage() {
    }

    protected ExportImage(ExportImage origin, String filename) {
        this.molPanel = origin.molPanel;
        this.fileFilter = origin.fileFilter;
        this.task = origin.task;
        this.imageFile = filename;
    }

    /**
     * Takes "molPanel", "fileFilter", "file" and "task" from the Hashtable. The task is 0 when
     * absent.
     */
    public Object modfunc(Object arg) {
        Hashtable args = (Hashtable) arg;
        molPanel = (MolPanel) args.get("molPanel");
        fileFilter = (MolFileFilter) args.get("fileFilter");
        imageFile = (String) args.get("file");
        Integer t = (Integer) args.get("task");
        task = (t != null) ? t.intValue() : 0;
        return null;
    }

    /** Runs the export on the calling thread, if it is possible. */
    protected void saveImage() {
        ExportImage export = createExportImage(imageFile);
        if (export.isExportPossible()) {
            ((Runnable) export).run();
        }
    }

    public MolFileFilter getFileFilter() {
        return fileFilter;
    }

    public MolPanel getMolPanel() {
        return molPanel;
    }

    public int getTask() {
        return task;
    }

    /** Posts the data to the URL. An answer other than 2xx throws an IOException. */
    protected void postData(String url, byte[] data, String format) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "chemical/x-" + format);
        OutputStream out = conn.getOutputStream();
        out.write(data);
        out.close();
        int code = conn.getResponseCode();
        conn.disconnect();
        if (code < 200 || code > 299) {
            throw new IOException("Server answered " + code + " to " + url);
        }
    }

    protected abstract ExportImage createExportImage(String filename);

    protected abstract boolean isExportPossible();

}

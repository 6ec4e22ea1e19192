package beldetia.marvin.io;

import beldetia.struc.Molecule;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Base of the export modules, which convert a molecule to the text of a format.
 */
public abstract class MolExportModule {

    /** Buffer that the modules write their output to. */
    protected StringBuffer stringBuffer = new StringBuffer();

    public abstract Object convert(Molecule mol);

    /** Adds one entry to options for each space-separated option in prefix. */
    protected void getOptionDescriptors(String moduleName, String prefix, List options) {
        StringTokenizer tok = new StringTokenizer(prefix);
        while(tok.hasMoreTokens()) {
            options.add(tok.nextToken());
        }
    }

}

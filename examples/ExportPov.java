import beldetia.marvin.common.swing.MolFileFilter;
import beldetia.marvin.common.swing.MolPanel;
import beldetia.marvin.common.swing.modules.ExportPovImage;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;

import java.util.Hashtable;

/**
 * Exports a water molecule in POV format to the file named by the argument, or posts it when
 * the argument is an http URL.
 */
public class ExportPov {

    public static void main(String[] args) {
        Molecule mol = new Molecule();
        mol.add(new MolAtom(8, 0, 0, 0.1173));
        mol.add(new MolAtom(1, 0, 0.7572, -0.4692));
        mol.add(new MolAtom(1, 0, -0.7572, -0.4692));

        MolPanel panel = new MolPanel();
        Hashtable args2 = new Hashtable();
        args2.put("molecule", mol);
        args2.put("molPanel", panel);
        args2.put("fileFilter", new MolFileFilter("pov"));
        args2.put("file", args[0]);
        args2.put("task", Integer.valueOf(args[0].startsWith("http") ? 1 : 0));
        new ExportPovImage().modfunc(args2);
        System.out.println("image file: " + panel.getImageFile());
        System.exit(0);
    }

}

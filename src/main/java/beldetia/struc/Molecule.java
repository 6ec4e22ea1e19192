package beldetia.struc;

import beldetia.marvin.io.MolExportModule;

import java.util.Vector;

/**
 * A molecule: a list of atoms.
 */
public class Molecule {

    private Vector atoms = new Vector();

    public void add(MolAtom atom) {
        atoms.addElement(atom);
    }

    public MolAtom getAtom(int i) {
        return (MolAtom) atoms.elementAt(i);
    }

    /** Returns the number of atoms. */
    public int getNodeCount() {
        return atoms.size();
    }

    /** Returns the mean of the atom coordinates. */
    public DPoint3 calcCenter() {
        int n = getNodeCount();
        DPoint3 c = new DPoint3(0, 0, 0);
        for (int i=0; i<n; i++) {
            MolAtom atom = getAtom(i);
            c.x += atom.getX();
            c.y += atom.getY();
            c.z += atom.getZ();
        }
        c.x /= n;
        c.y /= n;
        c.z /= n;
        return c;
    }

    /**
     * Returns the mean distance from each atom to its nearest other atom, or 1.54, the C-C bond
     * length, for fewer than two atoms.
     */
    public double bondlength() {
        int n = getNodeCount();
        if (n < 2) {
            return 1.54;
        }
        double sum = 0;
        for (int i=0; i<n; i++) {
            MolAtom a = getAtom(i);
            double min = Double.MAX_VALUE;
            for (int j=0; j<n; j++) {
                MolAtom b = getAtom(j);
                double dx = a.getX() - b.getX();
                double dy = a.getY() - b.getY();
                double dz = a.getZ() - b.getZ();
                double d = Math.sqrt(dx*dx + dy*dy + dz*dz);
                if (j != i && d < min) {
                    min = d;
                }
            }
            sum += min;
        }
        return sum/n;
    }

    /** Returns 3 when any atom has a non-zero z coordinate, else 2. */
    public int getDim() {
        for (int i=0; i<getNodeCount(); i++) {
            if (getAtom(i).getZ() != 0) {
                return 3;
            }
        }
        return 2;
    }

    /**
     * Converts the molecule with the export module of the format, found by its name in
     * beldetia.marvin.io.formats: "pov" gives PovExport.
     */
    public String toFormat(String format) {
        MolExportModule module;
        try {
            String name = "beldetia.marvin.io.formats." + format.substring(0, 1).toUpperCase()
                + format.substring(1) + "Export";
            module = (MolExportModule) Class.forName(name).newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException("No export module for format " + format);
        }
        return (String) module.convert(this);
    }

}

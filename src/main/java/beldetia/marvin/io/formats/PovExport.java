/*
 * Builds a POV-Ray scene as text from a molecule: a fixed camera and two lights, then one blob
 * that holds a sphere for each atom. convert moves each atom so the molecule's center sits at the
 * origin. It sizes the atom from the radius table scaled by bond length and colors it through the
 * painter palette. It writes every number through appendNumber into the inherited stringBuffer,
 * which each call clears and refills.
 */
package beldetia.marvin.io.formats;

import beldetia.marvin.io.MolExportModule;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;

import java.awt.Color;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Exports molecule information to POV-RAY (.pov) file.
 */
public class PovExport extends MolExportModule {

    /** Atom radius table, indexed by atomic number */
    private static double[] ATOM_RADII;

    static {
        StringTokenizer tok = new StringTokenizer(
            "0.03 0.10 0.152 0.112 0.088 0.077 0.070 0.066 0.064 0.10 " +
            "0.186 0.160 0.143 0.117 0.110 0.104 0.099 0.10 " +
            "0.231 0.197 0.162 " +
            "0.10 0.10 0.10 0.10 0.10 " +
            "0.10 0.10 " +
            "0.128 0.133 0.122 0.122 0.121 0.117 0.114 0.10 ");

        // The 36 tokens fill indices 1 to 36 exactly, so index 0 keeps its default of 0.0.
        ATOM_RADII = new double[37];

        int i=1;
        while(tok.hasMoreTokens()) {
            String token = tok.nextToken();
            ATOM_RADII[i++] = Double.valueOf(token).doubleValue();
        }
    }


    protected void getOptionDescriptors(String moduleName, String prefix, List options) {
        // Passes the fixed prefix "H -H" to the superclass in place of the caller's prefix.
        super.getOptionDescriptors(moduleName, "H -H", options);
    }

    public Object convert(Molecule mol) {
        double bl = mol.bondlength();

        // The buffer is reused across calls, so it is emptied before any text is written.
        StringBuffer sb = this.stringBuffer;
        sb.setLength(0);

        sb.append("camera { location <0,0,10> look_at <0,0,0> angle 90 }\n");
        sb.append("light_source { <500,500,2000> rgb <1,1,1> }\n");
        sb.append("light_source { <-1000,-1000,0> rgb <1,1,1> }\n");
        sb.append("blob {\n");
        sb.append("\tthreshold 0.4\n");
        int n = mol.getNodeCount();
        // Subtracting this center from each atom places the molecule at the origin the camera
        // looks at.
        DPoint3 cp = mol.calcCenter();

        for (int i=0; i<n; i++) {
            MolAtom matom = mol.getAtom(i);

            int atomno = matom.getAtno();
            matom.getSymbol();
            sb.append("\tsphere { <");
            appendNumber(matom.getX()-cp.x);
            sb.append(",");
            appendNumber(matom.getY()-cp.y);
            sb.append(",");
            appendNumber(matom.getZ()-cp.z);
            sb.append(">, ");

            double atomradius;
            // Atomic numbers of 37 or more fall outside the table and use radius 1.
            if (atomno < ATOM_RADII.length) {
                atomradius = ATOM_RADII[atomno];
            } else {
                atomradius = 1;
            }
            // For example, radius 0.077 with bond length 1 gives 0.077 * 12.5 = 0.9625.
            appendNumber(atomradius*(bl*12.5));

            Color c = MolPainterCommon.getColor(atomno,true);
            sb.append(", 1 pigment { rgb <");
            // Channels in the range 0 to 255 become 0 to 1, so 128 gives 0.5020.
            appendNumber((double)c.getRed()/255);
            sb.append(",");
            appendNumber((double)c.getGreen()/255);
            sb.append(",");
            appendNumber((double)c.getBlue()/255);
            sb.append("> } }\n");
        }
        sb.append("\tfinish { phong 1 }\n");
        sb.append("}\n");
        return sb.toString();
    }

    /** Appends the number with four fractional digits. */
    private void appendNumber(double x) {
        double absx = Math.abs(x);
        int int_absx = (int)absx;
        // For -2.71828 the fraction is 7182.8 + 0.5, truncated to 7183, so the output is -2.7183.
        int frac_absx = (int)(10000*(absx - Math.floor(absx))+0.5);

        // Rounding 0.99996 gives 10000, which carries into the integer part; the last four digits
        // then read 0000, giving 1.0000.
        if (frac_absx == 10000)
            int_absx++;

        // Padding with zeros on the left and keeping the last four digits turns 50 into 0050.
        String sfrac_absx = "0000".concat(String.valueOf(frac_absx));
        sfrac_absx = sfrac_absx.substring(sfrac_absx.length()-4);
        if (x < 0) {
            stringBuffer.append("-");
        }
        stringBuffer.append(int_absx);
        stringBuffer.append(".");
        stringBuffer.append(sfrac_absx);
    }

}

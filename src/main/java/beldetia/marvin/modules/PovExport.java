/*
 * Builds a POV-Ray scene as text for a molecule. The scene has a fixed camera, two white lights
 * and one blob holding a sphere for each atom. Each sphere sits at the atom's coordinates relative
 * to the molecule's center. Its radius comes from a table indexed by atomic number, scaled by the
 * bond length, and its colour comes from MolPainterCommon. Numbers are written with four decimals
 * by appendFixed into the inherited stringBuffer, which convert clears first and returns as a
 * String.
 */
package beldetia.marvin.modules;

import beldetia.marvin.io.MolExportModule;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;

import java.awt.Color;
import java.util.StringTokenizer;

public class PovExport extends MolExportModule {

    // atom radii indexed by atomic number
    private static double[] radii = new double[37];

    static {
        StringTokenizer st = new StringTokenizer(
            "0.03 " +
            "0.1 " +
            "0.152 " + 
            "0.112 " +
            "0.088 " +
            "0.077 " +
            "0.070 " +
            "0.066 " +
            "0.064 " + 
            "0.1 " +
            "0.186 " +
            "0.160 " +
            "0.143 " +
            "0.117 " +
            "0.110 " +
            "0.104 " +
            "0.099 " +
            "0.1 " +
            "0.231 " +
            "0.197 " +
            "0.162 " +
            "0.1 " +
            "0.1 " +
            "0.1 " +
            "0.1 " +
            "0.1 " +
            "0.1 " +
            "0.1 " +
            "0.128 " +
            "0.133 " +
            "0.122 " +
            "0.122 " +
            "0.121 " +
            "0.117 " +
            "0.114 " +
            "0.1 "
        );

        // Starting at 1 makes each token land at the matching atomic number.
        int ix = 1;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            radii[ix++] = Double.valueOf(token).doubleValue();
        }
    }

    public Object convert(Molecule mol) {
        double bondlength = mol.bondlength();
        StringBuffer sb = super.stringBuffer;
        sb.setLength(0);

        sb.append("camera { location <0,0,10> look_at <0,0,0> angle 90 }\n");
        sb.append("light_source { <500,500,2000> rgb <1,1,1> }\n");
        sb.append("light_source { <-1000,-1000,0> rgb <1,1,1> }\n");
        sb.append("blob {\n");
        sb.append("\tthreshold 0.4\n");

        int numAtoms = mol.getNodeCount();
        DPoint3 center = mol.calcCenter();

        for (int aix = 0; aix < numAtoms; aix++) {
            MolAtom atom = mol.getAtom(aix);
            int atno = atom.getAtno();
            atom.getSymbol();

            sb.append("\tsphere { <");
            appendFixed(atom.getX() - center.x);
            sb.append(","); 
            appendFixed(atom.getY() - center.y);
            sb.append(","); 
            appendFixed(atom.getZ() - center.z);
            sb.append(">, ");
            // Atomic numbers 37 and above fall back to 1.0 before scaling; atno 6 gives 0.077 *
            // 12.5 * bondlength, which is 1.48225 for a bond length of 1.54.
            double radius = atno < radii.length ? radii[atno] : 1.0;
            radius *= 12.5 * bondlength;
            appendFixed(radius);

            Color color = MolPainterCommon.getColor(atno, true);
            sb.append(", 1 pigment { rgb <"); 
            // Channels are scaled from 0..255 to 0..1, so 128 becomes 0.50196 and is printed as
            // 0.5020.
            appendFixed((double) color.getRed() / 255);
            sb.append(","); 
            appendFixed((double) color.getGreen() / 255);
            sb.append(","); 
            appendFixed((double) color.getBlue() / 255);
            sb.append("> } }\n");
        }
        sb.append("\tfinish { phong 1 }\n");
        sb.append("}\n");

        return sb.toString();
    } // convert

    private void appendFixed(double val) {
        double absVal = Math.abs(val);
        int whole = (int) absVal;
        // Rounds the fraction to four digits; 1.23456 gives whole 1 and frac 2346, printed as
        // 1.2346.
        int frac = (int) (10000 * (absVal - Math.floor(absVal)) + 0.5);
        // A fraction that rounds up to 10000, as for 0.99997, carries into the whole part, and the
        // last four characters of "000010000" are "0000", so it prints 1.0000.
        if (frac == 10000) {
            whole++;
        }
        String fstr = "0000".concat(String.valueOf(frac));
        fstr = fstr.substring(fstr.length() - 4);
        // The sign is written separately because whole and frac are computed from the absolute
        // value.
        if (val < 0.0) {
            super.stringBuffer.append("-");
        }
        super.stringBuffer.append(whole);
        super.stringBuffer.append(".");
        super.stringBuffer.append(fstr);
    }

} // PovExport

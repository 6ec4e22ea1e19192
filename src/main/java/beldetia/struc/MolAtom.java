/*
 * Holds one atom's atomic number and coordinates, with a shared symbol table filled once when the
 * class loads so getSymbol can look an element up by its atomic number.
 */
package beldetia.struc;

import java.util.StringTokenizer;

/**
 * An atom: its atomic number and coordinates.
 */
public class MolAtom {

    /** Element symbols, indexed by atomic number. Index 0 (no element) stays null. */
    private static String[] SYMBOLS = new String[119];

    static {
        StringTokenizer tok = new StringTokenizer(
            "H He Li Be B C N O F Ne Na Mg Al Si P S Cl Ar K Ca " +
            "Sc Ti V Cr Mn Fe Co Ni Cu Zn Ga Ge As Se Br Kr Rb Sr Y Zr " +
            "Nb Mo Tc Ru Rh Pd Ag Cd In Sn Sb Te I Xe Cs Ba La Ce Pr Nd " +
            "Pm Sm Eu Gd Tb Dy Ho Er Tm Yb Lu Hf Ta W Re Os Ir Pt Au Hg " +
            "Tl Pb Bi Po At Rn Fr Ra Ac Th Pa U Np Pu Am Cm Bk Cf Es Fm " +
            "Md No Lr Rf Db Sg Bh Hs Mt Ds Rg Cn Nh Fl Mc Lv Ts Og ");

        // Filling starts at 1, so each of the 118 symbols lands at its own atomic number, H at 1
        // and Og at 118.
        int i=1;
        while(tok.hasMoreTokens()) {
            SYMBOLS[i++] = tok.nextToken();
        }
    }

    private int atno;
    private double x;
    private double y;
    private double z;

    public MolAtom(int atno, double x, double y, double z) {
        this.atno = atno;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getAtno() {
        return atno;
    }

    /**
     * Atomic number 0 gives null; numbers below 0 or above 118 throw
     * ArrayIndexOutOfBoundsException.
     */
    public String getSymbol() {
        return SYMBOLS[atno];
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

}

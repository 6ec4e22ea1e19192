package beldetia.marvin.paint.internal;

import java.awt.Color;

/**
 * Atom colours.
 */
public class MolPainterCommon {

    /** Colour of the elements that have none of their own. */
    private static final int DEFAULT_RGB = 0xffc0cb;

    /** CPK colours, indexed by atomic number. */
    private static int[] CPK_RGB = {
        DEFAULT_RGB,
        0xffffff, 0x00ffff, 0x7f00ff, 0x007f00, 0xf5f5dc,          // H He Li Be B
        0x808080, 0x0000ff, 0xff0000, 0x00ff00, 0x00ffff,          // C N O F Ne
        0x7f00ff, 0x007f00, DEFAULT_RGB, DEFAULT_RGB, 0xffa500,    // Na Mg Al Si P
        0xffff00, 0x00ff00, 0x00ffff, 0x7f00ff, 0x007f00,          // S Cl Ar K Ca
        DEFAULT_RGB, 0x999999, DEFAULT_RGB, DEFAULT_RGB, DEFAULT_RGB, // Sc Ti V Cr Mn
        0xdd7700, DEFAULT_RGB, DEFAULT_RGB, DEFAULT_RGB, DEFAULT_RGB, // Fe Co Ni Cu Zn
        DEFAULT_RGB, DEFAULT_RGB, DEFAULT_RGB, DEFAULT_RGB, 0x8b0000, // Ga Ge As Se Br
        0x00ffff                                                   // Kr
    };

    /** Returns the CPK colour of the element, or black when colored is false. */
    public static Color getColor(int atno, boolean colored) {
        if (!colored) {
            return Color.black;
        }
        return new Color(atno < CPK_RGB.length ? CPK_RGB[atno] : DEFAULT_RGB);
    }

}

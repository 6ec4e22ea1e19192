/*
 * Checks Molecule.toFormat with the pov module and provides the rectangle fixture used by the
 * export tests; the expected scene text pins the centring, sphere radius and colour of each atom.
 */
package beldetia.struc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MoleculeTest {

    /**
     * A rectangle of C, N, O and I (atomic number 53), 3.99996 by 3: the centre is (1.99998,1.5,0),
     * every nearest neighbour is 3 away, so the radius is the table radius x 37.5.
     */
    public static Molecule rectangle(double z) {
        Molecule mol = new Molecule();
        mol.add(new MolAtom(6, 0, 0, 0));
        mol.add(new MolAtom(7, 3.99996, 0, 0));
        // Only the O atom takes z, so rectangle(0) is 2D by getDim and any non-zero z makes it 3D.
        mol.add(new MolAtom(8, 0, 3, z));
        mol.add(new MolAtom(53, 3.99996, 3, 0));
        return mol;
    }

    @Test
    public void toFormatPovWritesTheScene() {
        Molecule mol = rectangle(0);
        String text = mol.toFormat("pov");
        // Each atom is shifted by the centre, so C at x 0 becomes -1.99998, shown as -2.0000; I,
        // atomic number 53, lies past the 37 entries of the CPK table in MolPainterCommon, whose
        // default 0xffc0cb matches rgb <1.0000,0.7529,0.7961>.
        assertEquals("camera { location <0,0,10> look_at <0,0,0> angle 90 }\n"
            + "light_source { <500,500,2000> rgb <1,1,1> }\n"
            + "light_source { <-1000,-1000,0> rgb <1,1,1> }\n"
            + "blob {\n"
            + "\tthreshold 0.4\n"
            + "\tsphere { <-2.0000,-1.5000,0.0000>, 2.8875, 1 pigment { rgb <0.5020,0.5020,0.5020> } }\n"
            + "\tsphere { <2.0000,-1.5000,0.0000>, 2.6250, 1 pigment { rgb <0.0000,0.0000,1.0000> } }\n"
            + "\tsphere { <-2.0000,1.5000,0.0000>, 2.4750, 1 pigment { rgb <1.0000,0.0000,0.0000> } }\n"
            + "\tsphere { <2.0000,1.5000,0.0000>, 37.5000, 1 pigment { rgb <1.0000,0.7529,0.7961> } }\n"
            + "\tfinish { phong 1 }\n"
            + "}\n", text);
        assertEquals(text, new beldetia.marvin.modules.PovExport().convert(mol));
    }

    @Test
    public void singleAtomTakesTheCarbonBondLength() {
        Molecule mol = new Molecule();
        mol.add(new MolAtom(6, 1, 2, 3));
        // One atom is its own centre, giving <0,0,0>, and bondlength gives 1.54; the expected
        // radius is the rectangle's carbon radius 2.8875 times 1.54/3, 1.48225 rounded.
        assertTrue(mol.toFormat("pov").contains("sphere { <0.0000,0.0000,0.0000>, 1.4823, "));
    }

    @Test
    public void toFormatWithoutModuleNamesTheFormat() {
        try {
            rectangle(0).toFormat("xyz");
            fail();
        } catch (IllegalArgumentException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("xyz"));
        }
    }

}

package sollator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Test;

public class ManejarFicherosTest {

    @Test
    public void guardarYAbrirDevuelvenElTexto() throws Exception {
        File f = File.createTempFile("fuente", ".s");
        f.deleteOnExit();
        ManejarFicheros mf = new ManejarFicheros();
        mf.EscribirFichero(f.getPath(), "inicio:\r\n\tnop\r\n");
        assertEquals("inicio:\r\n\tnop\r", mf.EscribirCuadroTexto(mf.LeerFichero(f.getPath())));
        // Un fichero que no existe da una lista vacía
        assertTrue(mf.LeerFichero(f.getPath() + ".no").isEmpty());
        // Un fichero vacío da un texto vacío
        assertTrue(mf.EscribirFichero(f.getPath(), ""));
        assertEquals("", mf.EscribirCuadroTexto(mf.LeerFichero(f.getPath())));
        // Una carpeta que no existe: no se guarda y se avisa
        assertFalse(mf.EscribirFichero(f.getPath() + ".no/fuente.s", "nop"));
    }
}

package sollator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class ConversorTest {

    @Test
    public void guardarCodigoMaquinaEnmarcaLasPalabras() throws Exception {
        File f = File.createTempFile("rom", ".vhd");
        f.deleteOnExit();
        Conversor DLX = new Conversor();
        DLX.CargarSintaxis("sintaxis/dlx.txt");
        DLX.EscribirFichero(f.getPath(), "0101\r\n0110\r\n0111\r");
        String Texto = String.join("\n", Files.readAllLines(f.toPath()));
        assertTrue(Texto, Texto.contains("array (0 to 2) of std_logic_vector(31 downto 0);"));
        assertTrue(Texto, Texto.endsWith("\n\"0101\",\n\"0110\",\n\"0111\"\n\t);\n\nend ROM_DLX;"));
    }

    @Test
    public void reglasDeLimpiezaYCodificacion() {
        Conversor DLX = new Conversor();
        DLX.CargarSintaxis("sintaxis/dlx.txt");
        // Una línea de espacios se borra
        assertEquals("nop\r\nrfe\r", DLX.LimpiarCodigo("nop\n   \nrfe"));
        // Solo comentarios: no queda código
        assertEquals("", DLX.LimpiarCodigo("; nada"));
        assertArrayEquals(new String[] {
            "10001100000000010000000001100100", // lw r1,100: base r0
            "01001000101000000000000000000000", // jr r5: desplazamiento 0
            "00100000010000101111111111111101", // addi r2,r2,-3: complemento a dos
            "01000100000000000000000000001000", // trap dos: dirección absoluta 4*2
            "00001011111111111111111111110100"  // j uno: 4*(2-4-1) = -12
        }, DLX.CrearCodigoMaquina("lw r1,100\njr r5\nuno:\ndos:\naddi r2,r2,-3\ntrap dos\nj uno").split("\\s+"));
        // Etiqueta con sangría y etiqueta sola en la última línea (tras la última instrucción)
        assertArrayEquals(new String[] {
            "00010000001000000000000000000100", // beqz r1,fin: 4*(2-0-1) = 4
            "00001011111111111111111111111000"  // j uno: 4*(0-1-1) = -8
        }, DLX.CrearCodigoMaquina("  uno: beqz r1,fin\nj uno\nfin:").split("\\s+"));
    }
}

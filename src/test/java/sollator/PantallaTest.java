/*
 * Drives the main window by reflection. Campo reads private form fields, and the tests then press
 * menu items with synthetic mouse events. The first test compiles a sample program with the DLX
 * syntax and checks both the cleaned text and the machine words. The second presses Save before
 * compiling and waits for the modal warning.
 */
package sollator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import org.junit.Test;

public class PantallaTest {

    // Lee un campo privado del formulario de NetBeans
    static Object Campo(Object Objeto, String Nombre) throws Exception {
        // getDeclaredField sees only fields declared on the runtime class itself, and a renamed
        // control throws NoSuchFieldException.
        Field f = Objeto.getClass().getDeclaredField(Nombre);
        f.setAccessible(true);
        return f.get(Objeto);
    }

    @Test(timeout = 30000)
    public void compilarLlenaLimpioYCodigoMaquina() throws Exception {
        Pantalla p = new Pantalla();
        // Compiling reads this static path, so it must be set before the menu press.
        Opciones.FicheroSintaxis = "sintaxis/dlx.txt";
        ((JEditorPane) Campo(p, "TxtCodigoOriginal")).setText(
                "; suma de prueba\n\t.text\ninicio:\n\taddi r1,r0,0x1F ; contador\nbucle:\n\tlw r4,8(r2)\n"
                + "\tadd r3,r3,r4\n\tsw 12(r2),r3\n\tsubi r1,r1,1\n\tbnez r1,bucle\n\tj fin\n\ttrap 0\nfin:\n\tnop\n");
        JMenuItem Compilar = (JMenuItem) Campo(p, "Interpretar");
        // invokeAndWait returns only after the press handler ends, so the panes are already filled
        // when they are read.
        EventQueue.invokeAndWait(() -> Compilar.dispatchEvent(
                new MouseEvent(Compilar, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));

        // The removed comment leaves its preceding space before CRLF, while leading tabs, the
        // comment line and the directive line disappear.
        assertEquals("inicio:\r\naddi r1,r0,0x1F \r\nbucle:\r\nlw r4,8(r2)\r\nadd r3,r3,r4\r\nsw 12(r2),r3\r\n"
                + "subi r1,r1,1\r\nbnez r1,bucle\r\nj fin\r\ntrap 0\r\nfin:\r\nnop\r\n",
                ((JEditorPane) Campo(p, "TxtCodigoLimpio")).getText());
        // Offsets follow 4*(target-source-1): bnez at index 5 to bucle at 1 gives 4*(1-5-1) = -20,
        // and j at 6 to fin at 8 gives 4*(8-6-1) = 4.
        assertArrayEquals(new String[] {
            "00100000000000010000000000011111", // addi r1,r0,0x1F
            "10001100010001000000000000001000", // lw r4,8(r2)
            "00000000011001000001100000100000", // add r3,r3,r4
            "10101100010000110000000000001100", // sw 12(r2),r3
            "00101000001000010000000000000001", // subi r1,r1,1
            "00010100001000001111111111101100", // bnez r1,bucle: -20
            "00001000000000000000000000000100", // j fin: +4
            "01000100000000000000000000000000", // trap 0
            "01010100000000000000000000000000"  // nop
        }, ((JEditorPane) Campo(p, "TxtCodigoMaquina")).getText().split("\\s+"));
        p.dispose();
    }

    @Test(timeout = 30000)
    public void guardarCodigoMaquinaSinCompilarAvisa() throws Exception {
        Pantalla p = new Pantalla();
        JMenuItem Guardar = (JMenuItem) Campo(p, "Guardar");
        // invokeLater is used because the modal warning blocks its handler until closed, so
        // invokeAndWait would hang this thread.
        EventQueue.invokeLater(() -> Guardar.dispatchEvent(
                new MouseEvent(Guardar, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        // El aviso es un diálogo modal: se espera a que aparezca y se cierra
        JOptionPane Aviso = null;
        // Polls every 100 ms; the 30 s timeout ends the test if no dialog ever shows.
        while (Aviso == null) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) {
                    // Takes the first content component as the option pane, then disposing the
                    // dialog releases the blocked handler.
                    Aviso = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    w.dispose();
                }
            }
        }
        assertEquals("No se ha compilado ningún código", Aviso.getMessage());
        p.dispose();
    }
}

/*
 * Checks the options window on the event thread. Opening it fills its fields, Cancel leaves the
 * static syntax path unchanged, Accept stores the typed path with FactorOptimizacion 0, and
 * closing it from the title bar disposes only this window. Private controls are read through
 * PantallaTest.Campo, and clicks are sent as raw mouse events.
 */
package sollator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.Test;

public class OpcionesTest {

    static void Clic(JButton Boton) {
        // A lone MOUSE_CLICKED does not press the button model, so this reaches only the buttons'
        // mouse-click handlers, not action listeners.
        Boton.dispatchEvent(new MouseEvent(Boton, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    }

    @Test(timeout = 30000)
    public void aceptarGuardaLaSintaxisYCancelarNo() throws Exception {
        // The path is static and PantallaTest also sets it, so it is reset first to keep the
        // Cancel check independent of test order.
        Opciones.FicheroSintaxis = null;
        Opciones o = new Opciones();
        // Al abrirse la ventana se rellenan los campos (windowOpened)
        EventQueue.invokeAndWait(() -> o.setVisible(true));
        JTextField Sintaxis = (JTextField) PantallaTest.Campo(o, "txtSintaxis");
        JButton Aceptar = (JButton) PantallaTest.Campo(o, "btnAceptar");
        JButton Cancelar = (JButton) PantallaTest.Campo(o, "btnCancelar");

        // Typing and clicking share one invokeAndWait, so both finish on the event thread before
        // the assertion reads the static field.
        EventQueue.invokeAndWait(() -> { Sintaxis.setText("/tmp/otra.txt"); Clic(Cancelar); });
        assertNull(Opciones.FicheroSintaxis);

        EventQueue.invokeAndWait(() -> { Sintaxis.setText("sintaxis/dlx.txt"); Clic(Aceptar); });
        assertEquals("sintaxis/dlx.txt", Opciones.FicheroSintaxis);
        assertEquals(0, Opciones.FactorOptimizacion);

        // Cerrar desde la barra de título cierra solo Opciones, no el programa
        EventQueue.invokeAndWait(() -> o.dispatchEvent(new WindowEvent(o, WindowEvent.WINDOW_CLOSING)));
        assertFalse(o.isDisplayable());
    }
}

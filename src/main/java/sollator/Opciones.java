/*
 * Options window that edits two static settings, the syntax file path and the optimization level.
 * When the frame is first shown, it copies both into its text boxes. Aceptar copies them back,
 * parsing the level as an int, and hides the frame; Cancelar hides it without saving. The "..."
 * button opens a file chooser that fills the path box. These static fields belong to this class;
 * Optimizador keeps a FactorOptimizacion of its own.
 */
package sollator;

import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class Opciones extends javax.swing.JFrame {

    /**
     * Shared by every Opciones window; it is null until Aceptar sets it, and a null shows as an
     * empty box.
     */
    static String FicheroSintaxis;
    static int FactorOptimizacion;
    /**
     * One chooser is reused across clicks, so it reopens in the directory last browsed.
     */
    private JFileChooser ElegirFichero;

    /** Creates new form Opciones */
    public Opciones() {
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        ElegirFichero = new JFileChooser();
        btnAceptar = new JButton();
        tabOpciones = new JTabbedPane();
        tabSintaxis = new JPanel();
        jLabel2 = new JLabel();
        btnSintaxis = new JButton();
        txtSintaxis = new JTextField();
        tabOptimizar = new JPanel();
        jLabel1 = new JLabel();
        txtOptimizar = new JTextField();
        btnCancelar = new JButton();

        // Absolute layout places each component at fixed x and y; a width or height of -1 means
        // the component's preferred size.
        getContentPane().setLayout(new AbsoluteLayout());

        // Closing from the title bar closes only this window, as Aceptar and Cancelar do.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("Opciones");
        this.setName("frameOpciones");
        this.setResizable(false);
        // windowOpened fires only the first time the frame becomes visible, so a hidden frame
        // shown again keeps what its boxes last held rather than reloading the statics.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                frameOpcionesWindowOpened(evt);
            }
        });

        btnAceptar.setText("Aceptar");
        // A mouse listener rather than an action listener: it runs on a mouse click, not when the
        // button is pressed from the keyboard.
        btnAceptar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnAceptarMouseClicked(evt);
            }
        });

        getContentPane().add(btnAceptar, new AbsoluteConstraints(120, 270, -1, -1));

        tabSintaxis.setLayout(new AbsoluteLayout());

        jLabel2.setText("Fichero de Sintaxis:");
        tabSintaxis.add(jLabel2, new AbsoluteConstraints(10, 20, -1, 20));

        btnSintaxis.setFont(new Font("Microsoft Sans Serif", Font.PLAIN, 8));
        btnSintaxis.setText("...");
        btnSintaxis.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnSintaxisMouseClicked(evt);
            }
        });

        tabSintaxis.add(btnSintaxis, new AbsoluteConstraints(380, 20, 20, 20));
        tabSintaxis.add(txtSintaxis, new AbsoluteConstraints(110, 20, 260, -1));

        tabOpciones.addTab("Sintaxis", null, tabSintaxis, "Fichero de Sintaxis");

        tabOptimizar.setLayout(new AbsoluteLayout());

        jLabel1.setText("Nivel de Optimización:");
        tabOptimizar.add(jLabel1, new AbsoluteConstraints(10, 20, -1, 20));

        txtOptimizar.setHorizontalAlignment(JTextField.CENTER);
        // Disabled, so the level cannot be typed here; Aceptar still parses whatever the box
        // holds.
        txtOptimizar.setEnabled(false);
        tabOptimizar.add(txtOptimizar, new AbsoluteConstraints(120, 20, 20, -1));

        tabOpciones.addTab("Optimización", null, tabOptimizar, "Nivel de Optimización del Código DLX");

        // The tabbed pane takes 410 by 270 at the top, and the two buttons sit at y 270 below it.
        getContentPane().add(tabOpciones, new AbsoluteConstraints(0, 0, 410, 270));

        btnCancelar.setText("Cancelar");
        btnCancelar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnCancelarMouseClicked(evt);
            }
        });

        getContentPane().add(btnCancelar, new AbsoluteConstraints(220, 270, -1, -1));

        // pack sizes the frame from the absolute positions and sizes set above.
        pack();
    }//GEN-END:initComponents

    private void btnSintaxisMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnSintaxisMouseClicked
        ElegirFichero.setDialogTitle("Cargar Fichero de Sintaxis");
        // On cancel the field is left as it was.
        if (ElegirFichero.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The path goes only into the box; FicheroSintaxis changes on Aceptar.
            txtSintaxis.setText(ElegirFichero.getSelectedFile().getAbsolutePath());
        }
    }//GEN-LAST:event_btnSintaxisMouseClicked

    private void frameOpcionesWindowOpened(WindowEvent evt) {//GEN-FIRST:event_frameOpcionesWindowOpened
        txtSintaxis.setText(FicheroSintaxis);
        txtOptimizar.setText(Integer.valueOf(FactorOptimizacion).toString());
    }//GEN-LAST:event_frameOpcionesWindowOpened

    private void btnCancelarMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnCancelarMouseClicked
        // Hides rather than disposes and saves nothing, so the statics keep their values.
        setVisible(false);
    }//GEN-LAST:event_btnCancelarMouseClicked

    private void btnAceptarMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnAceptarMouseClicked
        FicheroSintaxis = txtSintaxis.getText();
        // Integer.valueOf throws NumberFormatException on text that is not a decimal int.
        // FicheroSintaxis is already stored by then, while FactorOptimizacion keeps its old value
        // and the frame stays open.
        FactorOptimizacion = Integer.valueOf(txtOptimizar.getText()).intValue();
        // Prints the stored level to standard output.
        System.out.println(FactorOptimizacion);
        setVisible(false);
    }//GEN-LAST:event_btnAceptarMouseClicked

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The frame is built and shown on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new Opciones().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAceptar;
    private JButton btnCancelar;
    private JButton btnSintaxis;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel tabOptimizar;
    private JPanel tabSintaxis;
    private JTabbedPane tabOpciones;
    private JTextField txtOptimizar;
    private JTextField txtSintaxis;
    // End of variables declaration//GEN-END:variables
}

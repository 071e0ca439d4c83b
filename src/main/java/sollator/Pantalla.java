package sollator;

import javax.swing.JFileChooser;

/**
 * Main window. Four internal frames show the compile stages side by side: original, cleaned,
 * optimized and machine code.
 */
public class Pantalla extends javax.swing.JFrame { // Declaramos la Clase Pantalla

    String FicheroOrigen; // Creamos una variable para guardar la Ruta del Fichero de Origen
    String FicheroDestino; // Creamos una variable para guardar la Ruta del Fichero de Destino
    /**
     * The same Conversor is used on every compile. Its syntax is reloaded each time before it is
     * used.
     */
    Conversor DLX = new Conversor(); // Instanciamos un Conversor
    /**
     * The same Optimizador is used on every compile. Its factor is copied from Opciones just
     * before each run.
     */
    Optimizador OptDLX = new Optimizador(); // Instanciamos un Optimizador
    Opciones opc; // Declaramos un Objeto de Opciones

    public Pantalla() { 
        initComponents(); // Da formato a la pantalla
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // This one chooser serves open and both saves. Each handler sets its own title before
        // showing it, so the title never carries over.
        ElegirFichero = new javax.swing.JFileChooser();
        PanelOpciones = new javax.swing.JOptionPane();
        jDesktopPane1 = new javax.swing.JDesktopPane();
        wCodigoOriginal = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        TxtCodigoOriginal = new javax.swing.JEditorPane();
        wCodigoLimpio = new javax.swing.JInternalFrame();
        jScrollPane2 = new javax.swing.JScrollPane();
        TxtCodigoLimpio = new javax.swing.JEditorPane();
        wCodigoOptimizado = new javax.swing.JInternalFrame();
        jScrollPane3 = new javax.swing.JScrollPane();
        TxtCodigoOptimizado = new javax.swing.JEditorPane();
        wCodigoMaquina = new javax.swing.JInternalFrame();
        jScrollPane4 = new javax.swing.JScrollPane();
        TxtCodigoMaquina = new javax.swing.JEditorPane();
        BarraTareas = new javax.swing.JToolBar();
        btnAbrir = new javax.swing.JButton();
        btnGuardar = new javax.swing.JButton();
        btnInterpretar = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        MnArchivo = new javax.swing.JMenu();
        Abrir = new javax.swing.JMenuItem();
        GuardarOriginal = new javax.swing.JMenuItem();
        Guardar = new javax.swing.JMenuItem();
        MnHerramientas = new javax.swing.JMenu();
        Interpretar = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        MenuOpciones = new javax.swing.JMenuItem();

        // The absolute layout holds the toolbar at y 0 with height 20, and the desktop pane just
        // below it at y 20.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Compilador DLX");

        jDesktopPane1.setAutoscrolls(true);

        wCodigoOriginal.setIconifiable(true);
        wCodigoOriginal.setMaximizable(true);
        wCodigoOriginal.setResizable(true);
        wCodigoOriginal.setTitle("Código Original");
        wCodigoOriginal.setVisible(true);

        jScrollPane1.setAutoscrolls(true);
        jScrollPane1.setViewportView(TxtCodigoOriginal);

        wCodigoOriginal.getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        wCodigoOriginal.setBounds(10, 10, 350, 220);
        jDesktopPane1.add(wCodigoOriginal, javax.swing.JLayeredPane.DEFAULT_LAYER);

        wCodigoLimpio.setIconifiable(true);
        wCodigoLimpio.setMaximizable(true);
        wCodigoLimpio.setResizable(true);
        wCodigoLimpio.setTitle("Código Original Limpio");
        wCodigoLimpio.setVisible(true);

        jScrollPane2.setAutoscrolls(true);
        jScrollPane2.setViewportView(TxtCodigoLimpio);

        wCodigoLimpio.getContentPane().add(jScrollPane2, java.awt.BorderLayout.CENTER);

        wCodigoLimpio.setBounds(370, 10, 340, 220);
        jDesktopPane1.add(wCodigoLimpio, javax.swing.JLayeredPane.DEFAULT_LAYER);

        wCodigoOptimizado.setIconifiable(true);
        wCodigoOptimizado.setMaximizable(true);
        wCodigoOptimizado.setResizable(true);
        wCodigoOptimizado.setTitle("Código Optimizado");
        wCodigoOptimizado.setVisible(true);

        jScrollPane3.setAutoscrolls(true);
        jScrollPane3.setViewportView(TxtCodigoOptimizado);

        wCodigoOptimizado.getContentPane().add(jScrollPane3, java.awt.BorderLayout.CENTER);

        wCodigoOptimizado.setBounds(10, 240, 350, 230);
        jDesktopPane1.add(wCodigoOptimizado, javax.swing.JLayeredPane.DEFAULT_LAYER);

        wCodigoMaquina.setIconifiable(true);
        wCodigoMaquina.setMaximizable(true);
        wCodigoMaquina.setResizable(true);
        wCodigoMaquina.setTitle("Código Máquina");
        wCodigoMaquina.setVisible(true);

        jScrollPane4.setAutoscrolls(true);
        jScrollPane4.setViewportView(TxtCodigoMaquina);

        wCodigoMaquina.getContentPane().add(jScrollPane4, java.awt.BorderLayout.CENTER);

        wCodigoMaquina.setBounds(370, 240, 340, 230);
        jDesktopPane1.add(wCodigoMaquina, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // 720x480 fits the 2x2 grid of frames. Across: 10 + 350 + 10 + 340 = 710. Down: 240 + 230
        // = 470.
        getContentPane().add(jDesktopPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 720, 480));

        BarraTareas.setFloatable(false);
        BarraTareas.setBorderPainted(false);
        BarraTareas.setEnabled(false);

        btnAbrir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Iconos/abrir.gif"))); // NOI18N
        btnAbrir.setBorder(null);
        btnAbrir.setBorderPainted(false);
        // Only this button reacts to mouseClicked. It fires only when the press and release happen
        // without the mouse moving in between. The other actions fire on mousePressed.
        btnAbrir.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnAbrirMouseClicked(evt);
            }
        });
        BarraTareas.add(btnAbrir);

        btnGuardar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Iconos/guardar.gif"))); // NOI18N
        btnGuardar.setBorder(null);
        btnGuardar.setBorderPainted(false);
        btnGuardar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                btnGuardarMousePressed(evt);
            }
        });
        BarraTareas.add(btnGuardar);

        btnInterpretar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Iconos/interpretar.gif"))); // NOI18N
        btnInterpretar.setBorderPainted(false);
        // All actions are bound to mouse events, not to ActionListener, so only mouse input
        // triggers them.
        btnInterpretar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                btnInterpretarMousePressed(evt);
            }
        });
        BarraTareas.add(btnInterpretar);

        getContentPane().add(BarraTareas, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 720, 20));

        MnArchivo.setText("Archivo");

        Abrir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Iconos/abrir.gif"))); // NOI18N
        Abrir.setText("Abrir");
        Abrir.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                AbrirMousePressed(evt);
            }
        });
        MnArchivo.add(Abrir);

        GuardarOriginal.setText("Guardar Código Original como ...");
        GuardarOriginal.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                GuardarOriginalMousePressed(evt);
            }
        });
        MnArchivo.add(GuardarOriginal);

        Guardar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Iconos/guardar.gif"))); // NOI18N
        Guardar.setText("Guardar Código Máquina como ...");
        Guardar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                GuardarMousePressed(evt);
            }
        });
        MnArchivo.add(Guardar);

        jMenuBar1.add(MnArchivo);

        MnHerramientas.setText("Herramientas");

        Interpretar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Iconos/interpretar.gif"))); // NOI18N
        Interpretar.setText("Compilar");
        Interpretar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                InterpretarMousePressed(evt);
            }
        });
        MnHerramientas.add(Interpretar);
        MnHerramientas.add(jSeparator1);

        MenuOpciones.setText("Opciones");
        MenuOpciones.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                OpcionesMousePressed(evt);
            }
        });
        MnHerramientas.add(MenuOpciones);

        jMenuBar1.add(MnHerramientas);

        setJMenuBar(jMenuBar1);

        pack();
    }// </editor-fold>                        

    private void btnInterpretarMousePressed(java.awt.event.MouseEvent evt) {                                            
           
        // The event is only passed through. The menu handler never reads it.
        InterpretarMousePressed(evt); // Realiza la misma acción que la opción de menú "Compilar"
        
    }                                           

    private void btnGuardarMousePressed(java.awt.event.MouseEvent evt) {                                        

        GuardarMousePressed(evt); // Realiza la misma acción que la opción de menú de guardar el Código Máquina
        
    }                                       

    private void btnAbrirMouseClicked(java.awt.event.MouseEvent evt) {                                      

        AbrirMousePressed(evt); // Realiza la misma acción que la opción de menú "Abrir"
        
    }                                     

    private void GuardarOriginalMousePressed(java.awt.event.MouseEvent evt) {                                             

        ElegirFichero.setDialogTitle("Guardar Fichero de Origen"); // Cambiamos el Título de la ventana
        // On cancel, FicheroOrigen and the frame title stay as they were.
        if (ElegirFichero.showSaveDialog(this)==JFileChooser.APPROVE_OPTION) // Comprobamos si ha elegido un Fichero
        {
            // FicheroOrigen now points to the file just saved, not the one that was opened.
            FicheroOrigen = ElegirFichero.getSelectedFile().getAbsolutePath(); // Cogemos la ruta del Fichero elegido
            ManejarFicheros mf = new ManejarFicheros(); // Instanciamos un Objeto Manejador de Ficheros 
            if (mf.EscribirFichero(FicheroOrigen, TxtCodigoOriginal.getText())) // Guardamos el Contenido del Cuadro de Texto Original en el Fichero Elegido
            {
                // The title shows only the file name, while the field keeps the absolute path.
                wCodigoOriginal.setTitle("Código Original - [" + ElegirFichero.getSelectedFile().getName()+"]"); 
            } else {
                PanelOpciones.showMessageDialog(this, "No se ha podido guardar el fichero");
            }
        }
        
    }                                     

    private void OpcionesMousePressed(java.awt.event.MouseEvent evt) {                                      
        
        // Each press creates a new Opciones window. The settings are read from Opciones'
        // class-level fields, so every instance shares them.
        opc = new Opciones(); // Crea un objeto de Opciones
        opc.setVisible(true); // Lo hace visible
        
    }                                     

    private void InterpretarMousePressed(java.awt.event.MouseEvent evt) {                                         
             
        // Only null is rejected here. Any non-null path goes on to CargarSintaxis.
        if (Opciones.FicheroSintaxis == null) // Si el Fichero Elegido En Opciones no tiene Ruta de Acceso ( Sin Fichero )
        {
            
            PanelOpciones.showMessageDialog(this, "No se ha cargado ningún fichero de Sintaxis"); // Muestra mensaje de aviso
            
        } else {
            
            // Only an empty box is rejected. Text made only of whitespace still goes through the
            // pipeline.
            if (TxtCodigoOriginal.getText().length() == 0) 
            {
                
                PanelOpciones.showMessageDialog(this, "No hay ningún código que interpretar");
                
            } else
            {
                
                // The syntax is reloaded on every compile, so a file chosen later in Opciones
                // takes effect on the next run.
                DLX.CargarSintaxis(Opciones.FicheroSintaxis ); // Carga la sintaxis del fichero elegido en Configuración
                // This must be set before Optimizar runs. Otherwise the previous factor is used.
                OptDLX.FactorOptimizacion = Opciones.FactorOptimizacion; // Cambia el Factor de Optimización
                // Each stage reads the previous box's text, not a returned value. These three lines
                // must therefore keep this order, and each stage works on exactly what is shown.
                TxtCodigoLimpio.setText(DLX.LimpiarCodigo(TxtCodigoOriginal.getText())); // Pone en el cuadro de texto "Código Limpio" en mensaje Limpio
                TxtCodigoOptimizado.setText(OptDLX.Optimizar(TxtCodigoLimpio.getText())); // Pone el Mensaje Optimizado en el cuadro de texto "Código Optimizado"
                TxtCodigoMaquina.setText(DLX.CrearCodigoMaquina(TxtCodigoOptimizado.getText())); // Pone el Código Máquina del mensaje Optimizado en el cuadro "Código Máquina"
                
            }
           
        }
        
    }                                        

    private void GuardarMousePressed(java.awt.event.MouseEvent evt) {                                    

        ElegirFichero.setDialogTitle("Guardar Fichero de Destino"); // Cambio de Título de la Ventana
        if (DLX.Cabecera1 == null) // Sin compilar no hay sintaxis cargada con la que escribir el fichero
        {
            PanelOpciones.showMessageDialog(this, "No se ha compilado ningún código");
        } else if (ElegirFichero.showSaveDialog(this)==JFileChooser.APPROVE_OPTION) // Comprobación de si ha elegido fichero o no
        {
            
            FicheroDestino = ElegirFichero.getSelectedFile().getAbsolutePath(); // Cogemos la ruta del Fichero elegido
            // The machine code box is written as it stands, so it may be empty or left over from
            // an earlier source.
            if (DLX.EscribirFichero(FicheroDestino, TxtCodigoMaquina.getText()))
            {
                wCodigoMaquina.setTitle("Código Máquina - [" + ElegirFichero.getSelectedFile().getName()+"]");
            } else {
                PanelOpciones.showMessageDialog(this, "No se ha podido guardar el fichero");
            }
            
        }
        
    }                                   

    /**
     * Opening a file replaces only the original box. The cleaned, optimized and machine code boxes
     * keep the results of the last compile until the next one.
     */
    private void AbrirMousePressed(java.awt.event.MouseEvent evt) {                                      

        ElegirFichero.setDialogTitle("Abrir Fichero de Origen");
        if (ElegirFichero.showOpenDialog(this)==JFileChooser.APPROVE_OPTION) // Comprobación de si a elegido fichero o no
        {
            // FicheroOrigen changes only when a file is approved in the dialog.
            FicheroOrigen = ElegirFichero.getSelectedFile().getAbsolutePath(); // Cogemos la ruta del fichero
            ManejarFicheros mf = new ManejarFicheros(); // Creamos un Objeto Manejador de Ficheros
            TxtCodigoOriginal.setText(mf.EscribirCuadroTexto(mf.LeerFichero(FicheroOrigen))); // Pone en el Cuadro de Texto Original el contenido del Fichero elegido
            wCodigoOriginal.setTitle("Código Original - [" + ElegirFichero.getSelectedFile().getName()+"]");
        }
             
    }                                     

 
    public static void main(String args[]) { 

        try {
            // This must run before any component is created, so the look applies to all of them.
            // If it fails, the error is logged and the default look and feel is kept.
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exc) {
            System.err.println("Error al cargar el LookAndFeel: " + exc);
        }

        // The window is built and shown on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Pantalla().setVisible(true); // Hacemos la ventana Visible
            }
        });
    }                      
    private javax.swing.JMenuItem Abrir;
    private javax.swing.JToolBar BarraTareas;
    private javax.swing.JFileChooser ElegirFichero;
    private javax.swing.JMenuItem Guardar;
    private javax.swing.JMenuItem GuardarOriginal;
    private javax.swing.JMenuItem Interpretar;
    private javax.swing.JMenu MnArchivo;
    private javax.swing.JMenu MnHerramientas;
    private javax.swing.JMenuItem MenuOpciones;
    private javax.swing.JOptionPane PanelOpciones;
    private javax.swing.JEditorPane TxtCodigoLimpio;
    private javax.swing.JEditorPane TxtCodigoMaquina;
    private javax.swing.JEditorPane TxtCodigoOptimizado;
    private javax.swing.JEditorPane TxtCodigoOriginal;
    private javax.swing.JButton btnAbrir;
    private javax.swing.JButton btnGuardar;
    private javax.swing.JButton btnInterpretar;
    private javax.swing.JDesktopPane jDesktopPane1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JInternalFrame wCodigoLimpio;
    private javax.swing.JInternalFrame wCodigoMaquina;
    private javax.swing.JInternalFrame wCodigoOptimizado;
    private javax.swing.JInternalFrame wCodigoOriginal;
    // End of variables declaration                   
}

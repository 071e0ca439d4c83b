/*
 * Picks a text transformation by the static FactorOptimizacion: levels 1 and 2 each run a method
 * that returns the text unchanged, and any other level returns the input as is.
 */
package sollator;

import java.util.Vector;

public class Optimizador {
    Vector RegistrosUsados;
    /**
     * Static, so every Optimizador shares it, and each constructor call sets it back to 0 for all
     * of them.
     */
    static int FactorOptimizacion;

    public Optimizador(){
        // Si FactorOptimizacion = 0 ---> Sin optimizar
        FactorOptimizacion = 0;
    }

    public String Optimizar(String Texto) {
        String TextoOptimizado = Texto;
        switch (FactorOptimizacion) {
            case 1:
                TextoOptimizado = Optimizacion1(Texto);
                break;
            case 2:
                TextoOptimizado = Optimizacion2(Texto);
                break;
        }
        return (TextoOptimizado);
    }

    private String Optimizacion1(String Texto) {
        return (Texto);
    }

    private String Optimizacion2(String Texto) {
        return (Texto);
    }

    /**
     * Reads the text after each 'r' up to the next ',' as a register number. The switch then fills
     * rs from one register, rd and rs from two, and rd, rs and rt from three; any other count
     * leaves all 0. One entry is added per line.
     */
    private void ListarRegistros(Vector Lineas) {
        Vector RegistrosUsados = new Vector();
        String Linea;
        for (int i=0; i<Lineas.size(); i++) {
            Linea = (String) Lineas.get(i);
            Vector Registros = new Vector();
            int reg = Linea.indexOf("r");
            for (int k=0; reg != -1; reg = Linea.indexOf("r")) {
                int coma = Linea.indexOf(",");
                Registros.set(k++, Integer.valueOf(Linea.substring(reg+1, coma))); 
                Linea = Linea.substring(coma+1, Linea.length());
            }
            int rd=0, rs=0, rt=0;
            switch (Registros.size()) {
                case 1:
                    rs = Integer.valueOf((String) Registros.get(0)).intValue();
                    break;
                case 2:
                    rd = Integer.valueOf((String) Registros.get(0)).intValue();
                    rs = Integer.valueOf((String) Registros.get(1)).intValue();
                    break;
                case 3:
                    rd = Integer.valueOf((String) Registros.get(0)).intValue();
                    rs = Integer.valueOf((String) Registros.get(1)).intValue();
                    rt = Integer.valueOf((String) Registros.get(2)).intValue();
                    break;
            }
            RegistrosUsados.add(new Registros(rd, rs, rt));
        }
    }

}

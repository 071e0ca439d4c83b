/*
 * Converts between files, text and vectors of lines for the rest of the package. LeerFichero and
 * the two write methods touch the disk. TextoAVector and VectorATexto turn text into lines and
 * back, and Conversor uses them to pass code between its steps.
 */
package sollator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class ManejarFicheros {

    /**
     * A missing file prints a message and returns an empty vector; any other read error returns
     * the lines read so far, with no message.
     */
    public Vector LeerFichero (String Fichero) {
        Vector Lineas = new Vector();
        String Linea;
        try {
            BufferedReader Entrada = new BufferedReader(new FileReader(Fichero));
            while ((Linea = Entrada.readLine()) != null) {
                Lineas.add(Linea);
            }
            Entrada.close();
        } catch (FileNotFoundException e) {
            System.out.println("Archivo no encontrado: "+ e);
        } catch (IOException e) {
        }
        return (Lineas);
    }
    
    /**
     * Returns false when the file cannot be opened or written.
     */
    public boolean EscribirFichero(String Fichero, String Texto){
        try {
            PrintWriter Salida = new PrintWriter (new BufferedWriter (new FileWriter(Fichero)));
            Salida.print(Texto);
            Salida.close();
            return !Salida.checkError();
        } catch (IOException e){
            return false;
        }
    }

    /**
     * Gives the same text as VectorATexto, including the final "\r"; an empty list gives "".
     */
    public String EscribirCuadroTexto(Vector Lineas){
	int i;
        String str = "";
        for (i=0;i<Lineas.size();i++){
            str = str + Lineas.get(i) + "\r\n";
        }
        return str.substring(0,Math.max(str.length()-1,0));
    }

    /**
     * StringTokenizer skips empty pieces, so "\n\n" yields no blank line, but a lone "\r" between
     * newlines yields "". One trailing "\r" is removed per line, so "a\r\n\r\nb" gives a, empty,
     * b.
     */
    public Vector TextoAVector(String Texto) {
        StringTokenizer str = new StringTokenizer(Texto,"\n");
        Vector Lineas = new Vector();
        String Linea;
        while (str.hasMoreTokens()) {
            Linea = str.nextToken();
            if (Linea.substring(Linea.length()-1, Linea.length()).compareTo("\r") == 0) {
                Linea = Linea.substring(0,Linea.length()-1);
            }
            Lineas.add(Linea);
        }
        return Lineas;
    }

    /**
     * Joins with "\r\n", then drops the final "\n", so ["a","b"] gives "a\r\nb\r"; TextoAVector
     * removes that "\r" again. An empty list gives "".
     */
    public String VectorATexto(Vector Lineas){
	int i;
        String Texto = "";
        for (i = 0; i < Lineas.size(); i++) {
            Texto = Texto + Lineas.get(i) + "\r\n";
        }
        return Texto.substring(0,Math.max(Texto.length()-1,0));
    }

}

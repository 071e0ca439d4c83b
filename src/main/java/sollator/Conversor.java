/*
 * Assembles text into binary machine words and writes them inside a template. CargarSintaxis reads
 * a syntax file whose tagged blocks give the output header, trailer and word wrapper lines, plus
 * the table of mnemonics with their format letter and opcode. LimpiarCodigo drops comments, blank
 * lines and .text lines. CrearCodigoMaquina resolves labels to instruction indexes and encodes
 * each line as a string of 0 and 1 characters. EscribirFichero wraps those words with the template
 * lines. The last two need the state CargarSintaxis leaves in the fields, and a later
 * CargarSintaxis replaces all of it.
 */
package sollator;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Conversor {
    /**
     * Maps each mnemonic to its Instruccion; built by ConstruirInstrucciones and read by
     * CrearCodigoMaquina, which needs every line's first word to be a key here.
     */
    Hashtable Instrucciones;
    /**
     * Maps each label to the index, as decimal text, of the instruction it marks; recreated on
     * each CrearCodigoMaquina call, so labels never carry over between texts.
     */
    Hashtable TablaEtiquetas;

    /**
     * Lines of the CABECERA1 block; EscribirFichero writes all of them, with the highest word
     * index appended to the last one.
     */
    Vector Cabecera1;
    /**
     * Lines of the CABECERA2 block; its first line continues the last CABECERA1 line after the
     * index, and the rest follow on their own lines.
     */
    Vector Cabecera2;
    /**
     * Lines of the FIN block, written after the words.
     */
    Vector Fin;
    /**
     * Lines of the PALABRA_ROM block; only the first two are used, as the text written before and
     * after each machine word.
     */
    Vector PalabraROM;

    /**
     * Reads the file once and scans the same lines for each block tag. A missing tag leaves its
     * vector empty, and because the vectors are new, nothing from a previous load remains.
     */
    public void CargarSintaxis (String FicheroSintaxis) {
        ManejarFicheros mf = new ManejarFicheros();
        Vector Lineas = mf.LeerFichero(FicheroSintaxis);
        Cabecera1 = new Vector();
        Cabecera2 = new Vector();
        Fin = new Vector();
        PalabraROM = new Vector();
        ConstruirCabecera(Lineas, Cabecera1, "CABECERA1");
        ConstruirCabecera(Lineas, Cabecera2, "CABECERA2");
        ConstruirCabecera(Lineas, Fin, "FIN");
        ConstruirCabecera(Lineas, PalabraROM, "PALABRA_ROM");
        ConstruirInstrucciones(Lineas, "OPERACIONES");
    }

    /**
     * Works line by line and returns the lines joined by VectorATexto. Only leading tabs are
     * stripped; leading spaces stay, and a line containing ".text" anywhere is removed. Every
     * branch that changes the list steps i back so the same slot is checked again. After a
     * removal, the next line has moved into that slot. After a trailing comment is cut, the
     * shortened line may now be blank.
     */
    public String LimpiarCodigo (String TxtOrigen){
        ManejarFicheros mf = new ManejarFicheros();
        Vector Lineas = mf.TextoAVector(TxtOrigen);
        int i, pos;
        String Tabulador = "\t";
        StringTokenizer str;
        for (i=0; i< Lineas.size(); i++){
            while (((String) Lineas.get(i)).length() > 0 && ((String) Lineas.get(i)).substring(0,1).compareTo(Tabulador) == 0) {
                Lineas.set(i, ((String) Lineas.get(i)).substring(1)); // Eliminar tabulaciones de principio de linea
            }
            // Eliminar Comentarios de la linea
            pos = ((String) Lineas.get(i)).indexOf(";");
            // Built before the comment is cut, so it decides only for lines with no ';'; it finds
            // lines made only of spaces or tabs.
            str = new StringTokenizer((String) Lineas.get(i), " \t");
            // Example: three spaces then "; note" has ';' at 3, so it is cut to three spaces, then
            // removed on the recheck because it has no tokens. "add r1,r2,r3 ; sum" keeps "add
            // r1,r2,r3 " with its trailing space.
            if (pos == 0) {
                // Linea de comentario ---> borrar la linea
                Lineas.remove(i--);
            } else if (pos > 0) {
                // Comentario final de la instruccion ---> borrar el comentario
                Lineas.set(i, ((String) Lineas.get(i--)).substring(0, pos));
            } else if (((String) Lineas.get(i)).compareTo("") == 0) {
                // Linea en blanco ---> borrar la linea
                Lineas.remove(i--);
            } else if (str.hasMoreTokens() == false) {
                // Linea de espacios ---> borrar la linea
                Lineas.remove(i--);
            } else if (((String) Lineas.get(i)).indexOf(".text") >= 0) {
                // Directiva .text ---> borrar la linea
                Lineas.remove(i--);               
            }
        }
        return mf.VectorATexto(Lineas);
    }

    /**
     * Gives one word per instruction, joined by VectorATexto. Words are 32 characters when each
     * opcode from the syntax file has 6 characters, since every format adds 26 bits to it. Labels
     * are stripped first, so i is both the line index and the instruction index used for offsets.
     * Operands may be separated by commas, spaces or tabs.
     */
    public String CrearCodigoMaquina (String Texto) {
        ManejarFicheros mf = new ManejarFicheros();
        Vector Lineas = mf.TextoAVector(Texto);
        int i;
        TablaEtiquetas = new Hashtable();
        // Merges label-only lines and strips labels, so every remaining line begins with its
        // mnemonic.
        Lineas = CrearTablaEtiquetas(Lineas);
        Vector LineasMaquina = new Vector();
        for (i=0; i< Lineas.size(); i++) {
            StringTokenizer Palabras = new StringTokenizer((String) Lineas.get(i),", \t\n\r\f");
            // The first token is the mnemonic; it must be a key of Instrucciones, which
            // CargarSintaxis fills.
            String Palabra = Palabras.nextToken();
            Instruccion InstrEnsamblador = (Instruccion) Instrucciones.get(Palabra);
            String InstrMaquina = new String();
            if (InstrEnsamblador.Tipo.compareTo("R") == 0) {
                // Operacion tipo R
                if (Palabras.countTokens() < 3) {
                    System.out.println("ERROR: No hay operandos suficientes para operación tipo R");
                }
                String rd = Registro(Palabras.nextToken());
                String rs1 = Registro(Palabras.nextToken());
                String rs2 = Registro(Palabras.nextToken());
                // Written as rd, rs1, rs2, but the word places rs1, rs2, rd: "op r3,r1,r2" gives
                // 000000 00001 00010 00011 00000 and then the opcode.
                InstrMaquina = new String("000000" + rs1 + rs2 + rd + "00000" + InstrEnsamblador.OpCode);
            } else if (InstrEnsamblador.Tipo.compareTo("I") == 0) {
                // Operacion tipo I
                if (Palabras.countTokens() < 3) {
                    System.out.println("ERROR: No hay operandos suficientes para operación tipo R");
                }
                String rd = Registro(Palabras.nextToken());
                String rs = Registro(Palabras.nextToken());
                String inm = Inmediato(Palabras.nextToken(), 16);
                // Written as rd, rs, value and encoded as opcode, rs, rd, 16-bit value, so "op
                // r2,r1,-1" gives the opcode, then 00001 00010 1111111111111111.
                InstrMaquina = new String(InstrEnsamblador.OpCode + rs + rd + inm);
            } else if (InstrEnsamblador.Tipo.compareTo("B") == 0) {
                // Operacion tipo B
                String rs = Registro(Palabras.nextToken());
                String inm;
                // A label target becomes a byte offset from the next instruction: a label at index
                // 2 and a branch at index 5 give 4*(2-5-1) = -16, encoded 1111111111110000. Other
                // text is read as a number, and a missing target gives 0.
                if (Palabras.hasMoreTokens()) {
                    inm = Palabras.nextToken();
                    if (TablaEtiquetas.containsKey(inm)) {
                        int Salto = Integer.valueOf((String) TablaEtiquetas.get(inm)).intValue();
                        Salto = 4*(Salto-i-1);
                        inm = Integer.toString(Salto);
                    }
                    inm = Inmediato(inm, 16);
                } else {
                    inm = Inmediato("0", 16);
                }
                // Only rs is named in this format, so the second register field is five zeros.
                InstrMaquina = new String(InstrEnsamblador.OpCode + rs + "00000" + inm);
            } else if (InstrEnsamblador.Tipo.compareTo("L") == 0) {
                // Operacion tipo L
                String rd = Registro(Palabras.nextToken());
                // The address operand is split on parentheses: "8(r2)" gives value 8 and base r2,
                // and a bare "8" uses r0 as base.
                StringTokenizer Direccion = new StringTokenizer(Palabras.nextToken(),"()");
                String val = Direccion.nextToken();
                String inm;
                String rs;
                if (Direccion.hasMoreTokens()) {
                    inm = Inmediato(val, 16);
                    rs = Registro(Direccion.nextToken());
                } else {
                    inm = Inmediato(val,16);
                    rs = Registro("r0");
                }
                InstrMaquina = new String(InstrEnsamblador.OpCode + rs + rd + inm);
            } else if (InstrEnsamblador.Tipo.compareTo("S") == 0) {
                // Operacion tipo S
                StringTokenizer Direccion = new StringTokenizer(Palabras.nextToken(),"()");
                String val = Direccion.nextToken();
                String inm;
                String rs;
                if (Direccion.hasMoreTokens()) {
                    inm = Inmediato(val, 16);
                    rs = Registro(Direccion.nextToken());
                } else {
                    inm = Inmediato(val,16);
                    rs = Registro("r0");
                }
                String rd = Registro(Palabras.nextToken());
                InstrMaquina = new String(InstrEnsamblador.OpCode + rs + rd + inm);
            } else if (InstrEnsamblador.Tipo.compareTo("J") == 0) {
                // Operacion tipo J
                String inm = Palabras.nextToken();
                if (TablaEtiquetas.containsKey(inm)) {
                    int Salto = Integer.valueOf((String) TablaEtiquetas.get(inm)).intValue();
                    if (InstrEnsamblador.Ensamblador.compareTo("trap") == 0) {
                        inm = Integer.toString(4*Salto);
                    } else {
                        Salto = 4*(Salto-i-1);
                        inm = Integer.toString(Salto);
                    }
                }
                inm = Inmediato(inm, 26);
                InstrMaquina = new String(InstrEnsamblador.OpCode + inm);
            } else if (InstrEnsamblador.Tipo.compareTo("O") == 0) {
                // The opcode followed by 26 zero bits.
                InstrMaquina = new String(InstrEnsamblador.OpCode + "00000000000000000000000000");
            } else {
                // Any other format letter gives a word of 32 zeros.
                InstrMaquina = new String("00000000000000000000000000000000");
            }
            LineasMaquina.add(InstrMaquina);
        }
        return mf.VectorATexto(LineasMaquina);
    }

    /**
     * Needs the template from CargarSintaxis: Cabecera1 and Cabecera2 non-empty, and PalabraROM
     * with at least two lines. The output order is Cabecera1, Cabecera2, the words, then Fin.
     */
    public boolean EscribirFichero(String Fichero, String Texto){
        int i;
        ManejarFicheros mf = new ManejarFicheros();
        Vector LineasMaquina = mf.TextoAVector(Texto);
        // Returns false when the file cannot be opened or written.
        try {
            PrintWriter Salida = new PrintWriter( new BufferedWriter (new FileWriter(Fichero)));
            for (i=0; i<Cabecera1.size()-1; i++){
                Salida.println(Cabecera1.get(i));
            }
            // The number spliced in is the last word index, size-1, so three words give 2.
            Salida.println(Cabecera1.get(Cabecera1.size()-1) + Integer.toString(LineasMaquina.size()-1) + Cabecera2.get(0));
            for (i=1; i<Cabecera2.size(); i++){
                Salida.println(Cabecera2.get(i));
            }
            for (i=0; i<LineasMaquina.size(); i++){
                // Each word sits between the two PalabraROM lines, and every word except the last
                // gets a trailing comma, so the words form a comma-separated list.
                Salida.println((String) PalabraROM.get(0) + LineasMaquina.get(i) + PalabraROM.get(1)+(i<LineasMaquina.size()-1?",":""));
            }
            for (i=0; i<Fin.size(); i++){
                Salida.println(Fin.get(i));
            }
            Salida.close();
            // PrintWriter does not throw on write failures, so checkError reports them; a failure
            // to open the file lands in the catch instead.
            return !Salida.checkError();
        } catch (IOException e){
            return false;
        }
    }

    /**
     * First pass: a line holding only labels is joined to the next line with no separator, e.g.
     * "bucle:" and "add r1,r2,r3" become "bucle:add r1,r2,r3". Second pass: each text before a ':'
     * is removed from the line and mapped to that line's index. A repeated label keeps its last
     * index. Labels alone on the last line are mapped to the index after the last instruction, and
     * that line is dropped.
     */
    private Vector CrearTablaEtiquetas(Vector Lineas) {
        int i;
        for (i=0; i<Lineas.size(); i++){
            StringTokenizer Palabras = new StringTokenizer((String) Lineas.get(i)," \t\n\r");
            while (Palabras.countTokens() > 0) {
                String Palabra = Palabras.nextToken();
                // A token ending in ':' is a label; the first token that is not one ends the scan
                // of this line.
                if (Palabra.substring(Palabra.length()-1, Palabra.length()).compareTo(":") == 0) {
                    // Only labels are on this line, so it is merged with the next one.
                    if (Palabras.hasMoreTokens() == false) {
                        if (i == Lineas.size()-1) {
                            // No hay línea siguiente: las etiquetas apuntan tras la última instrucción
                            StringTokenizer Etiquetas = new StringTokenizer((String) Lineas.remove(i), ":");
                            while (Etiquetas.hasMoreTokens()) {
                                TablaEtiquetas.put(Etiquetas.nextToken().trim(), Integer.toString(i));
                            }
                            break;
                        }
                        // Si la etiqueta acaba en ":" y no hay más Tokens, unir la siguiente línea
                        Lineas.set(i, ((String) Lineas.get(i)).concat((String) Lineas.get(++i)));
                        Lineas.remove(i--);
                        i--;
                        break;
                    }
                } else break;
            }
        }

        /* Crear la tabla HASH de las etiquetas existentes */
        for (i=0; i<Lineas.size(); i++){
            // Each ':' piece except the last is a label, and countTokens drops as pieces are
            // taken. So "a:b:add r1,r2,r3" maps a and b to this index and leaves "add r1,r2,r3".
            StringTokenizer str = new StringTokenizer((String) Lineas.get(i),":");
            // The key is the text before the colon without the spaces around it.
            while (str.countTokens() > 1) {
                String Etiqueta = str.nextToken();
                /* Eliminar la etiqueta de la línea de código */
                Lineas.set(i, ((String) Lineas.get(i)).substring(Etiqueta.length()+1));
                /* Almacenar la etiqueta en la tabla HASH */
                TablaEtiquetas.put(Etiqueta.trim(), Integer.toString(i));
            }
        }
        return Lineas;
    }

    /**
     * Tags must match whole lines exactly, with no surrounding spaces. Without the opening tag,
     * pos passes the end and nothing is added; without the closing tag, every line to the end is
     * taken. Lines are appended to the given vector.
     */
    private void ConstruirCabecera (Vector Lineas, Vector Cabecera, String Etiqueta){
        int pos = 0;
        while (pos < Lineas.size() && ((String)Lineas.get(pos)).compareTo("<"+Etiqueta+">") != 0) {
            pos++;
        }
        pos++;
        while (pos < Lineas.size() && ((String)Lineas.get(pos)).compareTo("</"+Etiqueta+">") != 0){
            Cabecera.add(Lineas.get(pos++));
        }
    }

    /**
     * Each line between the tags is name:type:code in that order, while Instruccion takes name,
     * code, type. A repeated name keeps its last line. A line with fewer than three non-empty ':'
     * pieces makes nextToken throw NoSuchElementException. The end tag checked is always
     * </OPERACIONES>, whatever Etiqueta is.
     */
    private void ConstruirInstrucciones(Vector Lineas, String Etiqueta) {
        int pos = 0;
        while (pos < Lineas.size() && ((String)Lineas.get(pos)).compareTo("<"+Etiqueta+">") != 0) {
            pos++;
        }
        pos++;
        Instrucciones = new Hashtable();
        while (pos < Lineas.size() && ((String)Lineas.get(pos)).compareTo("</OPERACIONES>") != 0){
            StringTokenizer Operacion = new StringTokenizer((String)Lineas.get(pos),":");
            String NombreOperacion = Operacion.nextToken();
            String TipoOperacion = Operacion.nextToken();
            String CodigoOperacion = Operacion.nextToken();
            Instrucciones.put(NombreOperacion, new Instruccion(NombreOperacion, CodigoOperacion, TipoOperacion));
            pos++;
        }
    }

    /**
     * Drops the first character and writes the rest, read as a decimal number, in 5 bits, so "r5"
     * gives 00101. Only 0 to 31 fit; a longer binary string makes the substring call throw.
     */
    private String Registro(String Reg) {
        String B = Binario(Reg.substring(1));
        String Ceros = new String("00000");
        Ceros = Ceros.substring(B.length());
        return Ceros.concat(B);
    }

    /**
     * Longitud is the field width, 16 or 26; other widths get no padding string. A lowercase "0x"
     * prefix means hex, otherwise decimal. Short results are zero-padded and longer ones cut to
     * their low Longitud bits, which keeps negatives in two's complement: "0x1F" gives
     * 0000000000011111, "-16" gives 1111111111110000.
     */
    private String Inmediato(String Inm, int Longitud){
        String B;
        // A bare "0x" fails the length test and goes to decimal parsing.
        if (Inm.length() > 2 && Inm.substring(0,2).compareTo("0x") == 0 ) {
            B = Binario(Inm.substring(2), 16);
        } else {
            B = Binario(Inm);
        }
        String Ceros = new String();
        if (B.length() < Longitud) {
            if (Longitud == 16) {
                Ceros = new String("0000000000000000");
            } else if (Longitud == 26) {
                Ceros = new String("00000000000000000000000000");
            }            
            Ceros = Ceros.substring(B.length());
            return Ceros.concat(B);
        } else {
            return B.substring(B.length()-Longitud);
        }
    }

    /**
     * Integer.toBinaryString writes no sign, so a negative value comes out as all 32 bits of its
     * two's complement, which Inmediato then cuts down.
     */
    private String Binario(String Decimal){
        return Integer.toBinaryString(Integer.valueOf(Decimal).intValue());
    }

    /**
     * Parses in the given base before the same conversion; in base 16, text above 7fffffff makes
     * Integer.valueOf throw NumberFormatException.
     */
    private String Binario(String Numero, int base) {
        return Integer.toBinaryString(Integer.valueOf(Numero,base).intValue());
    }

    /**
     * Octal digits of a decimal value; negatives show their 32-bit pattern, so -1 gives
     * 37777777777.
     */
    private String Octal(String Decimal){
        return Integer.toOctalString(Integer.valueOf(Decimal).intValue());
    }

    /**
     * Lowercase hex digits of a decimal value; -1 gives ffffffff.
     */
    private String Hexadecimal(String Decimal){
        return Integer.toHexString(Integer.valueOf(Decimal).intValue());
    }

}

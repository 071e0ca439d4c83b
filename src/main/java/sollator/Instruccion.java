/*
 * Holds one syntax-file operation: mnemonic, binary opcode text and format letter.
 */
package sollator;

public class Instruccion {
    String Ensamblador;
    String OpCode;
    String Tipo;

    public Instruccion (String e, String o, String t){
        Ensamblador = e;
        OpCode = o;
        Tipo = t;
    }

}

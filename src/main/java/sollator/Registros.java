/*
 * Groups three integers, rd, rs and rt, filled by the constructor from d, s and t in that order.
 */
package sollator;

class Registros{
    int rd;
    int rs;
    int rt;
    
    public Registros(int d, int s, int t){
        this.rd = d;
        this.rs = s;
        this.rt = t;
    }
}

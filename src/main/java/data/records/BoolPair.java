/*
 * Immutable holder of two boolean values, each fixed at construction.
 */
package data.records;

public class BoolPair {
    public final boolean first;
    public final boolean second;
    
    public BoolPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}

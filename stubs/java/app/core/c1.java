// Stand-in for a library value of two fields that SplitTaskHandler fills.
package app.core;

public class c1 {
    public int a;
    public String b;
}

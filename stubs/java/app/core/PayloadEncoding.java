// Stand-in for the transport runtime's Encoding under a second name: NamedEncoding itself.
package app.core;

public class PayloadEncoding extends NamedEncoding {
    public PayloadEncoding(String name) {
        super(name);
    }
}

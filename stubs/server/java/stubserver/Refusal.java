// Stand-in for the app's server: thrown by a handler to answer status 0 with this message.
package stubserver;

public class Refusal extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public Refusal(String info) {
        super(info, null, false, false);
    }
}

package e.c.a.a.b;

/** Thrown by the serviceability {@code State.nextState} when an event is not allowed in a state. */
public class a_2 extends Exception {
  public a_2(String message) {
    super(message);
  }
}

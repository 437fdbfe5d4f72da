package android.support.v4.app;

/**
 * Stand-in for the old support library's Fragment. The served Facebook LoginManager names it in
 * overloads of logIn and logInWithReadPermissions, and javac must load it to choose among them;
 * the app never makes one.
 */
public class Fragment {
}

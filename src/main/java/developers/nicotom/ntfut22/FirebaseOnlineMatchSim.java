/*
 * Declares an empty public class with no fields or methods.
 */
package developers.nicotom.ntfut22;

public class FirebaseOnlineMatchSim {
}

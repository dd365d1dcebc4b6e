/*
 * Holds a single permission string inside a nested Permission holder class.
 */
package a.a.a;

public final class Constants {

    public static final class Permission {
        public static final String C2D_MESSAGE = "testapp.com.sessionm.permission.C2D_MESSAGE";
    }
}

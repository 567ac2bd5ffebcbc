/*
 * Exposes the app's scoped C2D_MESSAGE permission name as one string constant.
 */
package pritevo.cambridge.international.academy.motihari;

public  final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="pritevo.cambridge.international.academy.motihari.permission.C2D_MESSAGE";
    }
}

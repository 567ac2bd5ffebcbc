/*
 * Empty class body with no constants or members.
 */
package pritevo.cambridge.international.academy.motihari.constants;

public class AppConstant {
}

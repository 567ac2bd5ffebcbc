package pritevo.cambridge.international.academy.motihari.model;

/**
 * This class holds the login details of one student of the logged in user.
 */
public class LoginModel {
    public String loginId;
    public String studentId;
    public String studentName;
    public String className;
    public String sectionName;
    public String institutionName;
}

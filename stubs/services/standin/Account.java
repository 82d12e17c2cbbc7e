/*
 * Stand-in data: the one user account that the sign-in stand-in (standin.auth.SignInStandIn) lets
 * sign in and that the cloud stand-in (standin.cloud.CloudStandIn) keeps devices for. Its values
 * come from the stand-in settings (see StandInServer): account.email, account.password,
 * account.name, account.country, account.userId.
 */
package standin;

public final class Account {

    private static Account instance;

    public final String email;
    public final String password;
    public final String name;
    /** Two-letter country code sent in the profile claim ("GB"). */
    public final String country;
    /** The id the cloud knows the user by (also the user_id of the profile claim). */
    public final String userId;
    /** The subject of the tokens the sign-in stand-in issues. */
    public final String subject;

    private Account() {
        email = StandInServer.setting("account.email", "demo@example.com");
        password = StandInServer.setting("account.password", "Demo-Pass-2024");
        name = StandInServer.setting("account.name", "Demo User");
        country = StandInServer.setting("account.country", "GB");
        userId = StandInServer.setting("account.userId", "U0000000001");
        subject = "auth0|" + userId;
    }

    public static synchronized Account get() {
        if (instance == null) {
            instance = new Account();
        }
        return instance;
    }
}

// Stand-in for the Bmob SDK's BmobUser: in-memory users, the current user stays until logOut; called members only.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobUser extends BmobObject {
    static BmobUser current;

    private String username;
    private String password;
    private String email;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public static <T> T getCurrentUser(Class<T> clazz) {
        return clazz.isInstance(current) ? clazz.cast(current) : null;
    }

    @SuppressWarnings("unchecked")
    public <T> void signUp(SaveListener<T> listener) {
        // Checks and answers before returning. The Bmob SDK signs up on its server and calls the
        // listener later.
        for (BmobObject row : TABLE.values()) {
            if (!(row instanceof BmobUser)) continue;
            BmobUser user = (BmobUser) row;
            if (username != null && username.equals(user.username)) {
                listener.done(null, new BmobException(202, "username '" + username + "' already taken."));
                return;
            }
            if (email != null && email.equals(user.email)) {
                listener.done(null, new BmobException(203, "email '" + email + "' already taken."));
                return;
            }
        }
        store(null, this);
        current = this;
        listener.done((T) this, null);
    }

    /** The account is a username or an e-mail. */
    @SuppressWarnings("unchecked")
    public static <T> void loginByAccount(String account, String password, LogInListener<T> listener) {
        for (BmobObject row : TABLE.values()) {
            if (!(row instanceof BmobUser)) continue;
            BmobUser user = (BmobUser) row;
            if ((account.equals(user.username) || account.equals(user.email)) && password.equals(user.password)) {
                current = user;
                listener.done((T) user, null);
                return;
            }
        }
        listener.done(null, new BmobException(101, "username or password incorrect."));
    }

    public static void logOut() {
        current = null;
    }

    public static void resetPasswordByEmail(String email, UpdateListener listener) {
        for (BmobObject row : TABLE.values()) {
            if (row instanceof BmobUser && email.equals(((BmobUser) row).email)) {
                listener.done(null);
                return;
            }
        }
        listener.done(new BmobException(205, "no user found with email '" + email + "'."));
    }
}

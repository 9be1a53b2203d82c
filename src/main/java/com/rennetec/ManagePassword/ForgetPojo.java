/*
 * Email sent to forgetpass.php and the reply rows (only their presence is checked).
 */
package com.rennetec.ManagePassword;

public class ForgetPojo {

    private String email;

    public ForgetPojo(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}

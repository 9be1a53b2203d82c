// Stand-in for the LinkedIn SDK auth error.
package com.linkedin.platform.errors;

public class LIAuthError extends Exception {

    public LIAuthError(String message) {
        super(message);
    }
}

/*
 * An empty class with no fields or methods, so only its type carries meaning.
 */
package io.zaltevia.login.ixrenix;

public class LoginSuccessEvent {
}

/*
 * An ActionEvent with no members of its own, used as the session model by ModelProvider and
 * AdLoader.
 */
package com.jalvaren;

public class SessionModel extends ActionEvent {
}

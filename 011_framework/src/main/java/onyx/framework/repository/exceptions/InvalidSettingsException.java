/*
 * Exception that holds a path string; toString places the path between two strings taken from
 * ActiveObjectDelegate$1.A_B_C_D.
 */
package onyx.framework.repository.exceptions;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class InvalidSettingsException extends Exception {
    final String path;

    public InvalidSettingsException(String p) {
	this.path = p;
    }

    @Override
    public String toString() {
	return ActiveObjectDelegate$1.A_B_C_D("") + path + ActiveObjectDelegate$1.A_B_C_D("");
    }
}

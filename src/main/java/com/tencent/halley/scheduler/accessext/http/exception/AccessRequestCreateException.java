/*
 * A checked exception that carries only a message and has a fixed serial version.
 */
package com.tencent.halley.scheduler.accessext.http.exception;

public class AccessRequestCreateException extends Exception {
	private static final long serialVersionUID = 1L;

	public AccessRequestCreateException(String message) {
		super(message);
	}
}

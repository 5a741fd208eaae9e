/*
 * Stand-in for the share SDK's exception type, which no registry serves.
 */
package com.umeng.api.exp;

public class UMSNSException extends Exception {
	public UMSNSException(String message) {
		super(message);
	}
}

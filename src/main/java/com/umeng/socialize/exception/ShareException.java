/*
 * Unchecked exception for share errors that carries an error code and keeps its own copy of the
 * message, which getMessage returns.
 */
package com.umeng.socialize.exception;

/**
 * 共享异常类
 *
 */
public class ShareException extends RuntimeException {

	/**
	 * Stays 5000 unless the constructor taking a code is used.
	 */
	protected int errorCode = 5000;
	private String message = "";

	public ShareException(int errorCode, String detailMessage) {
		super(detailMessage);
		this.errorCode = errorCode;
		this.message = detailMessage;
	}

	public ShareException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.message = detailMessage;
	}

	public ShareException(String detailMessage) {
		super(detailMessage);
		this.message = detailMessage;
	}

	@Override
	public String getMessage() {
		return this.message;
	}

}

/*
 * Holds one message-board entry as four String fields with plain getters and setters; values are
 * stored as given and read as null until set.
 */
package com.zt.publicmodule.core.model;

/**
 * 留言板页VO
 * 
 */

public class MessageBoardEntity {

	private String messageContent;

	/**
	 * Date kept as text; no parsing or ordering is applied here.
	 */
	private String messageDate;

	private String replyContent;

	private String userName;

	public String getMessageContent() {
		return messageContent;
	}

	public String getMessageDate() {
		return messageDate;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getUserName() {
		return userName;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setMessageDate(String messageDate) {
		this.messageDate = messageDate;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}

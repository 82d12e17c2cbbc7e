/*
 * Mutable holder for one message record: four int fields and ten String fields, each read and
 * written through a plain getter and setter, with no validation or logic linking one field to
 * another. Only getPairingId changes the value it returns, turning a missing id into an empty
 * string. Every other String getter returns null if its field was never set, and the int getters
 * return 0.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.text.TextUtils;

public class MessageEntity{

	/**
	 * These are primitive ints, so an id or type that was never set reads as 0 rather than null,
	 * and callers cannot tell 0 from absent.
	 */
	private int messageId;
	private int messageType;
	private int serviceType;
	private int surveyType;

	private String errorCode;
	private String deviceName;
	private String note;
	private String message;
	private String deviceGuid;
	private String pairingId;
	private String pairingName;
	private String usrId;
	private String optionMessage;
	private String groupName;

	public String getDeviceGuid() {
		return deviceGuid;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getMessage() {
		return message;
	}

	public int getMessageId() {
		return messageId;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getNote() {
		return note;
	}

	public String getOptionMessage() {
		return optionMessage;
	}

	/**
	 * TextUtils.isEmpty is true for both null and "", so a null pairingId comes back as "" and
	 * callers can compare or concatenate it without a null check. The setter still stores null
	 * exactly as given.
	 */
	public String getPairingId() {
		return TextUtils.isEmpty(pairingId)?"":pairingId;
	}

	public String getPairingName() {
		return pairingName;
	}

	public int getServiceType() {
		return serviceType;
	}

	public int getSurveyType() {
		return surveyType;
	}

	public String getUsrId() {
		return usrId;
	}

	public void setDeviceGuid(String deviceGuid) {
		this.deviceGuid = deviceGuid;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setOptionMessage(String optionMessage) {
		this.optionMessage = optionMessage;
	}

	public void setPairingId(String pairingId) {
		this.pairingId = pairingId;
	}

	public void setPairingName(String pairingName) {
		this.pairingName = pairingName;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setSurveyType(int surveyType) {
		this.surveyType = surveyType;
	}

	public void setUsrId(String usrId) {
		this.usrId = usrId;
	}
}

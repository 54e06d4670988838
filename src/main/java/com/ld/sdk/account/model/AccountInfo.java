package com.ld.sdk.account.model;

public class AccountInfo {
	public String firstValue;
	public String secondValue;
	public String thirdValue;
	public String fourthValue;
	public String fifthValue;
	public String sixthValue;
}

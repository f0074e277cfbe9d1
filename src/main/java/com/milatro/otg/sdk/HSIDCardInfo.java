/*
 * Carries the fields read from an ID card. Values come in through setters; only the name and the
 * ID number can be read back through getters. birthDay is a Date, but the validity dates stay as
 * strings.
 */
package com.milatro.otg.sdk;

import java.util.Date;

/**
 * What Utility reads off an ID card's text block.
 */
public class HSIDCardInfo {
	/**
	 * None of these have defaults, so any field not set stays null.
	 */
	private String certType, peopleName, sex, people, addr, idCard, department, startDate, endDate;
	private String passCheckID, issuesNum, strNationCode, strChineseName, strCertVer;
	private Date birthDay;

	/**
	 * Some setters begin with a lowercase letter after "set", so bean tools that look for the
	 * usual capitalised names will not find them.
	 */
	public void setcertType(String certType) { this.certType = certType; }
	public void setPeopleName(String peopleName) { this.peopleName = peopleName; }
	public String getPeopleName() { return peopleName; }
	public void setSex(String sex) { this.sex = sex; }
	public void setPeople(String people) { this.people = people; }
	/**
	 * Takes a Date, unlike startDate and endDate, which are kept as strings.
	 */
	public void setBirthDay(Date birthDay) { this.birthDay = birthDay; }
	public void setAddr(String addr) { this.addr = addr; }
	public void setIDCard(String idCard) { this.idCard = idCard; }
	public String getIDCard() { return idCard; }
	public void setDepartment(String department) { this.department = department; }
	public void setStartDate(String startDate) { this.startDate = startDate; }
	public void setEndDate(String endDate) { this.endDate = endDate; }
	public void setPassCheckID(String passCheckID) { this.passCheckID = passCheckID; }
	public void setissuesNum(String issuesNum) { this.issuesNum = issuesNum; }
	public void setstrNationCode(String strNationCode) { this.strNationCode = strNationCode; }
	public void setstrChineseName(String strChineseName) { this.strChineseName = strChineseName; }
	public void setstrCertVer(String strCertVer) { this.strCertVer = strCertVer; }
}

/*
 * Holds list data: RN, PN and TOTAL ints, an ARTISTPIC string and an abslist, each behind a plain
 * getter and setter.
 */
package cn.zenrevik.open.bean;

import java.util.List;

public class KwList extends KwBean{
	private int RN;
	private int PN;
	private int TOTAL;
	private String ARTISTPIC;
	/**
	 * Raw List, so element types are unchecked and readers must cast.
	 */
	private List abslist;

	public String getARTISTPIC() {
		return ARTISTPIC;
	}

	public void setARTISTPIC(String artistpic) {
		this.ARTISTPIC = artistpic;
	}

	public int getRN() {
		return RN;
	}

	public void setRN(int rn) {
		this.RN = rn;
	}

	public int getPN() {
		return PN;
	}

	public void setPN(int pn) {
		this.PN = pn;
	}

	public int getTOTAL() {
		return TOTAL;
	}

	public void setTOTAL(int total) {
		this.TOTAL = total;
	}

	public List getAbslist() {
		return abslist;
	}

	public void setAbslist(List abslist) {
		this.abslist = abslist;
	}

	@Override
	public String toString() {
		// The fields are tab-separated and end with @ and hashCode(); any null field prints as
		// null.
		return "RN:" + this.RN + "\tPN:" + this.PN + "\tTOTAL:" + this.TOTAL
				+ "\tARTISTPIC:" + this.ARTISTPIC + "\tabslist" + this.abslist
				+ "@" + hashCode();
	}
}

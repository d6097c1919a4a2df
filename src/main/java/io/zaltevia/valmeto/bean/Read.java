/*
 * Holds one batch of reading fragments together with a total count and a status.
 */
package io.zaltevia.valmeto.bean;

import java.util.ArrayList;

public class Read {

	/**
	 * This stays null until setFragments is called, and totalCount is stored apart from the list's
	 * size.
	 */
	private ArrayList<Fragments> fragments;
	private int totalCount;
	private int status;

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setFragments(ArrayList<Fragments> fragments) {
		this.fragments = fragments;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getStatus() {
		return status;
	}

	public ArrayList<Fragments> getFragments() {
		return fragments;
	}
}

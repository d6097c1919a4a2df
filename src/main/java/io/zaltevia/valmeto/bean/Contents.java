/*
 * Holds an integer type, a long fragment id and a member-only flag as plain mutable fields, with
 * no checks and Java's zero and false as defaults.
 */
package io.zaltevia.valmeto.bean;

public class Contents {
	private int type;
	private long fragmentId;
	private boolean memberOnly;

	public long getFragmentId() {
		return fragmentId;
	}

	public void setFragmentId(long fragmentId) {
		this.fragmentId = fragmentId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMemberOnly(boolean memberOnly) {
		this.memberOnly = memberOnly;
	}

	public int getType() {
		return type;
	}

	public boolean isMemberOnly() {
		return memberOnly;
	}
}

/*
 * Holds the app user's profile; DatabaseHelper.UpdateUser writes every field as one User row,
 * replacing any row with the same userId.
 */
package com.dalnovex.autosmart.FortSillFCUv2.models;

public class User {
	private int userId;
	/**
	 * The text fields start empty rather than null, so a new User can be saved or sent before
	 * anything is filled in.
	 */
	private String firstName = "";
	private String lastName = "";
	private String zip = "";
	private String email = "";
	/**
	 * Stays 0 until set; SendQuote sends it as text.
	 */
	private int creditUnionId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getCreditUnionId() {
		return creditUnionId;
	}

	public void setCreditUnionId(int creditUnionId) {
		this.creditUnionId = creditUnionId;
	}
}

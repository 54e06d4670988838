/*
 * Name and password pair whose identity rests on the name alone.
 */
package com.ld.sdk.account.model;

public class UserCredential {

	private String name;
	private String password;

	public UserCredential() {

	}

	public UserCredential(String name, String password) {
		this.name = name;
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public String getName() {
		return name;
	}


	/**
	 * The password is ignored, so two credentials with the same name and different passwords are
	 * equal. hashCode agrees because it also hashes only the name.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UserCredential other = (UserCredential) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	/**
	 * A null name hashes to 31, which is 31 times 1 plus 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	/**
	 * The output starts with a newline and the label Bean.
	 */
	@Override
	public String toString() {
		return "\nBean [name=" + name + ", password=" + password + "]";
	}

}

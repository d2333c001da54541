/*
 * Holds a tag's id and signname as strings, both empty rather than null until set.
 */
package com.meltador.bean;

public class InterestaItem {
	private String signname ="";
	private String id = "";
	public String getSignname() {
		return signname;
	}
	public void setSignname(String signname) {
		this.signname = signname;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}

/*
 * A plain holder for one more-apps catalog entry. AppGridAdapter shows its name and loads its
 * attachment as the icon image. The setters store whatever they are given, with no checks.
 */
package com.jalnelix.moviehdbox.helpers;

/**
 * One entry of the more-apps catalog.
 */
public class AppItem {

	private String name, storeLink, arrangeId, accountNo, attachment;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getStoreLink() { return storeLink; }
	public void setStoreLink(String storeLink) { this.storeLink = storeLink; }
	public String getArrangeId() { return arrangeId; }
	public void setArrangeId(String arrangeId) { this.arrangeId = arrangeId; }
	public void setAccountNo(String accountNo) { this.accountNo = accountNo; }
	public String getAttachment() { return attachment; }
	public void setAttachment(String attachment) { this.attachment = attachment; }
}
